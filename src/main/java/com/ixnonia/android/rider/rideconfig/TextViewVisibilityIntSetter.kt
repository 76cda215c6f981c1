/*
 * Sets the TextView's visibility from each number via toInt, so 8.0 becomes 8, which is View.GONE.
 */
package com.ixnonia.android.rider.rideconfig

import android.widget.TextView
import io.reactivex.rxjava3.functions.Consumer

internal class TextViewVisibilityIntSetter(private val view: TextView) : Consumer<Number> {
    override fun accept(t: Number) {
        view.visibility = t.toInt()
    }
}
