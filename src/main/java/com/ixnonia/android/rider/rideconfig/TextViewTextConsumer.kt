/*
 * Sets each accepted CharSequence as the text of the held TextView, so plain or styled text from a
 * stream replaces what is shown.
 */
package com.ixnonia.android.rider.rideconfig

import android.widget.TextView
import io.reactivex.rxjava3.functions.Consumer

class TextViewTextConsumer(private val view: TextView) : Consumer<CharSequence> {

    override fun accept(text: CharSequence) {
        applyText(text)
    }

    private fun applyText(text: CharSequence) {
        view.text = text
    }
}
