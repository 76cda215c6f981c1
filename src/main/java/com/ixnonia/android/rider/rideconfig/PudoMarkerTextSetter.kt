/*
 * Pushes each emitted string into the held PudoMarkerView through its setText method, one call per
 * emission.
 */
package com.ixnonia.android.rider.rideconfig

import com.ixnonia.android.rider.views.PudoMarkerView
import io.reactivex.rxjava3.functions.Consumer

internal class PudoMarkerTextSetter(
    private val view: PudoMarkerView
) : Consumer<String> {

    override fun accept(t: String) {
        view.setText(t)
    }
}
