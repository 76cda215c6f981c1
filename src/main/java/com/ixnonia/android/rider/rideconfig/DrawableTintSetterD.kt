/*
 * Sets the held Drawable's tint from each emitted number after toInt, which truncates a Double
 * such as 3.9 to 3.
 */
package com.ixnonia.android.rider.rideconfig

import android.graphics.drawable.Drawable
import io.reactivex.rxjava3.functions.Consumer

internal class DrawableTintSetterD(private val drawable: Drawable) : Consumer<Number> {
    override fun accept(t: Number) {
        drawable.setTint(t.toInt())
    }
}
