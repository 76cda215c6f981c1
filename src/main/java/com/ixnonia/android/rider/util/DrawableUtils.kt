/*
 * Loads drawables and mutates them, so tint and bounds changes don't affect other drawables loaded
 * from the same resource. Its inner builder chains tinting and sizing and uses the outer class's
 * Context for resources. getDrawableId maps a drawable name to its resource id.
 */
package com.ixnonia.android.rider.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.di.SecondaryQualifier
import javax.inject.Inject

class DrawableUtils @Inject constructor(
    @SecondaryQualifier private val context: Context
) {

    private fun applyTint(drawable: Drawable, color: Int) {
        drawable.setTint(color)
    }

    private fun applyBounds(drawable: Drawable, sizeRes: Int) {
        val canvasSize = context.resources.getDimensionPixelSize(sizeRes)
        // Square bounds from one dimension: a dimension of 24 px gives bounds 0,0 to 24,24.
        drawable.setBounds(0, 0, canvasSize, canvasSize)
    }

    inner class DrawableBuilder {

        private val drawable: Drawable

        constructor(@DrawableRes resId: Int) {
            // A null result from getDrawable becomes an IllegalArgumentException, so a builder
            // never holds a null drawable.
            drawable = ContextCompat.getDrawable(context, resId)?.mutate()
                ?: throw IllegalArgumentException("You must provide a valid drawable resource.")
        }

        constructor(drawableFromSource: Drawable) {
            drawable = drawableFromSource.mutate()
        }

        fun getDrawable(): Drawable = drawable

        fun tint(@ColorInt tintColor: Int): DrawableBuilder {
            applyTint(drawable, tintColor)
            return this
        }

        fun setSize(@DimenRes sizeRes: Int): DrawableBuilder {
            applyBounds(drawable, sizeRes)
            return this
        }
    }

    fun newBuilder(@DrawableRes resId: Int): DrawableBuilder {
        return DrawableBuilder(resId)
    }

    fun getDrawableId(name: String): Int? {
        val id = context.resources.getIdentifier(name, "drawable", context.packageName)
        // getIdentifier returns 0 when no drawable has that name; here that becomes null.
        return if (id == 0) null else id
    }
}
