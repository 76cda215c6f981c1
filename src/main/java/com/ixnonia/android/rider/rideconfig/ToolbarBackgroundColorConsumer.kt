/*
 * Paints the held Toolbar's background with each accepted Int color through setBackgroundColor, so
 * each new value replaces the previous color.
 */
package com.ixnonia.android.rider.rideconfig

import androidx.appcompat.widget.Toolbar
import io.reactivex.rxjava3.functions.Consumer

class ToolbarBackgroundColorConsumer(private val toolbar: Toolbar) : Consumer<Int> {

    override fun accept(color: Int) {
        applyBackgroundColor(color)
    }

    private fun applyBackgroundColor(color: Int) {
        toolbar.setBackgroundColor(color)
    }
}
