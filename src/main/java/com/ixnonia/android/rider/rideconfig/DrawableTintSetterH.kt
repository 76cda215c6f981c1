/*
 * Retints the captured Drawable on every emission; a Long colour keeps only its low 32 bits
 * through toInt.
 */
package com.ixnonia.android.rider.rideconfig

import android.graphics.drawable.Drawable
import io.reactivex.rxjava3.functions.Consumer

internal class DrawableTintSetterH(private val drawable: Drawable) : Consumer<Number> {
    override fun accept(t: Number) {
        drawable.setTint(t.toInt())
    }
}
