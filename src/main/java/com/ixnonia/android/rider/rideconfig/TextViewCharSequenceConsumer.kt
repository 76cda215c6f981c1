/*
 * Sets the held TextView's text to each emitted CharSequence, replacing any previous content.
 */
package com.ixnonia.android.rider.rideconfig

import android.widget.TextView
import io.reactivex.rxjava3.functions.Consumer

internal class TextViewCharSequenceConsumer(private val view: TextView) : Consumer<CharSequence> {
    override fun accept(t: CharSequence) {
        view.text = t
    }

}
