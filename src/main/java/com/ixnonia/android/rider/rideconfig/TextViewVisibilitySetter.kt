/*
 * Applies each emitted number as the TextView's visibility; a Long 4L narrows to 4, which is
 * View.INVISIBLE.
 */
package com.ixnonia.android.rider.rideconfig

import android.widget.TextView
import io.reactivex.rxjava3.functions.Consumer

internal class TextViewVisibilitySetter(private val view: TextView) : Consumer<Number> {
    override fun accept(t: Number) {
        view.visibility = t.toInt()
    }
}
