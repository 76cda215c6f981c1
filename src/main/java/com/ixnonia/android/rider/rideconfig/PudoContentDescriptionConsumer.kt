/*
 * Forwards each String it receives to the PudoMarkerView's content description, so an Rx stream
 * can drive the marker's accessibility label.
 */
package com.ixnonia.android.rider.rideconfig

import com.ixnonia.android.rider.views.PudoMarkerView
import io.reactivex.rxjava3.functions.Consumer

class PudoContentDescriptionConsumer(private val view: PudoMarkerView) : Consumer<String> {

    override fun accept(description: String) {
        applyContentDescription(description)
    }

    private fun applyContentDescription(description: String) {
        view.setContentDescription(description)
    }
}
