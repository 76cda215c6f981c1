/*
 * Applies each emitted number as the tint of the held Drawable; toInt keeps only the low 32 bits,
 * so 0xFFFF0000L yields -65536.
 */
package com.ixnonia.android.rider.rideconfig

import android.graphics.drawable.Drawable
import io.reactivex.rxjava3.functions.Consumer

internal class DrawableTintSetterB(private val drawable: Drawable) : Consumer<Number> {
    override fun accept(t: Number) {
        drawable.setTint(t.toInt())
    }
}
