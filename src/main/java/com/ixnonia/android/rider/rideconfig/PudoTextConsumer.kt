/*
 * Writes each String it accepts into the held PudoMarkerView through setText, replacing the shown
 * text on every emission.
 */
package com.ixnonia.android.rider.rideconfig

import com.ixnonia.android.rider.views.PudoMarkerView
import io.reactivex.rxjava3.functions.Consumer

class PudoTextConsumer(private val view: PudoMarkerView) : Consumer<String> {

    override fun accept(text: String) {
        applyText(text)
    }

    private fun applyText(text: String) {
        view.setText(text)
    }
}
