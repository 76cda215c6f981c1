/*
 * Binds a CharSequence stream to one TextView by assigning every value to its text property.
 */
package com.ixnonia.android.rider.rideconfig

import android.widget.TextView
import io.reactivex.rxjava3.functions.Consumer

internal class TextViewTextSetter(private val view: TextView) : Consumer<CharSequence> {
    override fun accept(t: CharSequence) {
        view.text = t
    }
}
