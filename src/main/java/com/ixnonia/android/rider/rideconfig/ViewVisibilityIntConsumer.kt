/*
 * Drives a View's visibility from a number stream; toInt turns 0.0 into 0, which is View.VISIBLE.
 */
package com.ixnonia.android.rider.rideconfig

import android.view.View
import io.reactivex.rxjava3.functions.Consumer

internal class ViewVisibilityIntConsumer(private val view: View) : Consumer<Number> {
    override fun accept(t: Number) {
        view.visibility = t.toInt()
    }
}
