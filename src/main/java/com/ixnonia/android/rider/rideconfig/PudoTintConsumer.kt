/*
 * Applies each accepted Int to the held PudoMarkerView through setTint, one call per value with no
 * filtering or caching.
 */
package com.ixnonia.android.rider.rideconfig

import com.ixnonia.android.rider.views.PudoMarkerView
import io.reactivex.rxjava3.functions.Consumer

class PudoTintConsumer(private val view: PudoMarkerView) : Consumer<Int> {

    override fun accept(tint: Int) {
        applyTint(tint)
    }

    private fun applyTint(tint: Int) {
        view.setTint(tint)
    }
}
