/*
 * Applies each Int it accepts as the drawables tint of the held PudoMarkerView, making one
 * setDrawablesTint call per value.
 */
package com.ixnonia.android.rider.rideconfig

import com.ixnonia.android.rider.views.PudoMarkerView
import io.reactivex.rxjava3.functions.Consumer

class PudoDrawablesTintConsumer(private val view: PudoMarkerView) : Consumer<Int> {

    override fun accept(tint: Int) {
        applyDrawablesTint(tint)
    }

    private fun applyDrawablesTint(tint: Int) {
        view.setDrawablesTint(tint)
    }
}
