/*
 * Consumes numbers as tint colours for one Drawable, narrowing each with toInt before calling
 * setTint.
 */
package com.ixnonia.android.rider.rideconfig

import android.graphics.drawable.Drawable
import io.reactivex.rxjava3.functions.Consumer

internal class DrawableTintSetterF(private val drawable: Drawable) : Consumer<Number> {
    override fun accept(t: Number) {
        drawable.setTint(t.toInt())
    }
}
