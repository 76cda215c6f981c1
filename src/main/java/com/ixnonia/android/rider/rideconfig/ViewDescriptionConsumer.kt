/*
 * Sets the held View's contentDescription, the text accessibility services announce, from each
 * emitted CharSequence.
 */
package com.ixnonia.android.rider.rideconfig

import android.view.View
import io.reactivex.rxjava3.functions.Consumer

internal class ViewDescriptionConsumer(private val view: View) : Consumer<CharSequence> {
    override fun accept(t: CharSequence) {
        view.contentDescription = t
    }
}
