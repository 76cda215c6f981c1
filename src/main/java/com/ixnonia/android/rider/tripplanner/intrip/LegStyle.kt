/*
 * Holds the colors and start and end markers used to draw one leg on the map. The nested factory
 * builds a style from a type code: it picks a base color, takes the secondary color of that
 * color's group, and tints both walking marker icons with it. Each call returns a new LegStyle
 * with its own drawables.
 */
package com.ixnonia.android.rider.tripplanner.intrip

import android.graphics.drawable.Drawable
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DrawableUtils
import javax.inject.Inject

class LegStyle {

    /**
     * Exposed as plain fields to Java callers, whereas primaryColor is reached through its
     * generated getter and setter.
     */
    @JvmField var startDrawable: Drawable? = null
    @JvmField var endDrawable: Drawable? = null
    @JvmField var secondaryColor: Int = 0
    var primaryColor: Int = 0

    class LegStyleFactory @Inject constructor(
        var colorUtils: ColorResolver,
        var drawableUtils: DrawableUtils
    ) {

        /**
         * Type 1 uses teal and any other value falls to the green branch. The two branches differ
         * only in base color, so a new type needs its own branch here.
         */
        fun createStyle(styleType: Int): LegStyle {
            val style: LegStyle
            when (styleType) {
                1 -> {
                    val baseColor = colorUtils.getColor(R.color.teal)
                    val color = colorUtils.getColorGroup(baseColor).secondary
                    style = LegStyle()
                    style.startDrawable =
                            drawableUtils.newBuilder(R.drawable.ic_map_walking_start).tint(color).getDrawable()
                    style.endDrawable =
                            drawableUtils.newBuilder(R.drawable.ic_map_walking_end).tint(color).getDrawable()
                    style.primaryColor = baseColor
                    style.secondaryColor = color
                }
                else -> {
                    val baseColor = colorUtils.getColor(R.color.orbi_green)
                    val color = colorUtils.getColorGroup(baseColor).secondary
                    style = LegStyle()
                    style.startDrawable =
                            drawableUtils.newBuilder(R.drawable.ic_map_walking_start).tint(color).getDrawable()
                    style.endDrawable =
                            drawableUtils.newBuilder(R.drawable.ic_map_walking_end).tint(color).getDrawable()
                    style.primaryColor = baseColor
                    style.secondaryColor = color
                }
            }

            return style
        }
    }
}
