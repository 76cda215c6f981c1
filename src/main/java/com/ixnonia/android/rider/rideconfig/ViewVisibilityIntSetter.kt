/*
 * Sets the wrapped View's visibility to each emitted number's toInt value; for example, 8 hides it
 * as View.GONE.
 */
package com.ixnonia.android.rider.rideconfig

import android.view.View
import io.reactivex.rxjava3.functions.Consumer

internal class ViewVisibilityIntSetter(private val view: View) : Consumer<Number> {
    override fun accept(t: Number) {
        view.visibility = t.toInt()
    }
}
