/*
 * Tints the held PudoMarkerView with each emitted number after toInt, so 0xFF00FF00L arrives as
 * -16711936.
 */
package com.ixnonia.android.rider.rideconfig

import com.ixnonia.android.rider.views.PudoMarkerView
import io.reactivex.rxjava3.functions.Consumer

internal class PudoMarkerTintSetter(
    private val view: PudoMarkerView
) : Consumer<Number> {
    override fun accept(t: Number) {
        view.setTint(t.toInt())
    }

}
