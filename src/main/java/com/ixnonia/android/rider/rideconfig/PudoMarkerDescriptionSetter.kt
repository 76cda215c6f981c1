/*
 * Writes each emitted string into the held PudoMarkerView's contentDescription, the text
 * accessibility services read out instead of the visible content.
 */
package com.ixnonia.android.rider.rideconfig

import com.ixnonia.android.rider.views.PudoMarkerView
import io.reactivex.rxjava3.functions.Consumer

internal class PudoMarkerDescriptionSetter(
    private val view: PudoMarkerView
) : Consumer<String> {

    override fun accept(t: String) {
        view.contentDescription = t
    }
}
