/*
 * Sets the held PudoMarkerView's text color to each accepted Int, matching PudoTextColorConsumer
 * call for call, with no filtering between values.
 */
package com.ixnonia.android.rider.rideconfig

import com.ixnonia.android.rider.views.PudoMarkerView
import io.reactivex.rxjava3.functions.Consumer

class PudoTextColorSecondConsumer(private val view: PudoMarkerView) : Consumer<Int> {

    override fun accept(color: Int) {
        applyTextColor(color)
    }

    private fun applyTextColor(color: Int) {
        view.setTextColor(color)
    }
}
