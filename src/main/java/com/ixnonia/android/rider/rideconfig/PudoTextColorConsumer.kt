/*
 * Passes each Int it accepts to setTextColor on the held PudoMarkerView, so an Rx stream can
 * recolor the marker's text.
 */
package com.ixnonia.android.rider.rideconfig

import com.ixnonia.android.rider.views.PudoMarkerView
import io.reactivex.rxjava3.functions.Consumer

class PudoTextColorConsumer(private val view: PudoMarkerView) : Consumer<Int> {

    override fun accept(color: Int) {
        applyTextColor(color)
    }

    private fun applyTextColor(color: Int) {
        view.setTextColor(color)
    }
}
