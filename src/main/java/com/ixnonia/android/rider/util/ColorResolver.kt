package com.ixnonia.android.rider.util

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.alpha
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.data.ColorGroup
import app.di.SecondaryQualifier
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Resolver class that performs ColorGroup lookups of color resources
 * as well as fallback checks and color transform operations.
 */
class ColorResolver @Inject constructor(
    @SecondaryQualifier private val context: Context
) {
    /**
     * Returns a dark or light [ColorGroup] for [primary], depending on which of the default
     * colors contrasts more with it.
     */
    fun getColorGroup(primary: Int): ColorGroup {
        // Dark when primary contrasts less with the red primary than with the background color.
        val isDarkBackground = ColorUtils.calculateContrast(
            getColor(R.color.systemColorGroupRedPrimary),
            primary) < ColorUtils.calculateContrast(getColor(R.color.systemColorBackground),
            primary)
        val colorLuminance = ColorUtils.calculateLuminance(primary)
        return if (isDarkBackground) {
            val opacity = ColorUtils.calculateMinimumAlpha(getColor(R.color.greyDarkestTransparent), primary, MIN_CONTRAST_RATIO)
            ColorGroup(
                // Ensure the base colors all have at least the computed alpha
                R.color.greyDarkestTransparent withAlphaAtLeast opacity,
                R.color.systemColorPrimaryTransparent withAlphaAtLeast opacity,
                R.color.systemColorTertiary withAlphaAtLeast opacity,
                ColorGroup.ColorGroupType.DARK)
        } else {
            val opacity = ColorUtils.calculateMinimumAlpha(-1, primary, MIN_CONTRAST_RATIO)
            ColorGroup(
                R.color.systemColorGroupWhitePrimary withAlphaAtLeast opacity,
                R.color.systemColorGroupWhiteSecondary withAlphaAtLeast opacity,
                R.color.systemColorGroupWhiteTertiary withAlphaAtLeast opacity,
                ColorGroup.ColorGroupType.LIGHT)
        }
    }

    /**
     * Returns the primary color of the color group for [color] if that group is dark,
     * otherwise the default red primary color.
     */
    fun primaryFor(color: Int): Int {
        val systemColorGroup: ColorGroup = getColorGroup(color)
        return if (systemColorGroup.type == ColorGroup.ColorGroupType.DARK) {
            systemColorGroup.primary
        } else {
            getColor(R.color.systemColorGroupRedPrimary)
        }
    }

    fun getColor(resourceId: Int): Int = ContextCompat.getColor(context, resourceId)

    fun parseColorOrDefault(colorHex: String?): Int {
        // -1 is returned both for null and for any value Color.parseColor rejects.
        if (colorHex == null) return -1

        return try {
            // "FF0000" becomes "#FF0000". An empty string throws on index 0 and falls through to
            // -1.
            val color: String = if(colorHex[0] != '#') "#$colorHex" else colorHex
            Color.parseColor(color)
        } catch (ex: Exception) {
            -1
        }
    }

    fun parseColorWithAlpha(hexColor: String, alpha: Float): Int {
        val base = parseColorOrDefault(hexColor)
        // The alpha is expected in 0..1, and 0.5 rounds to 128.
        val alphaInt = (255 * alpha).roundToInt()
        return setAlpha(base, alphaInt)
    }

    fun darken(color: Int, percent: Float): Int {
        // The array holds hue, saturation and value (HSV), and only the value is scaled. A percent
        // of 0.8 keeps 80% brightness.
        val hsl = FloatArray(3)
        Color.colorToHSV(color, hsl)
        hsl[2] = hsl[2] * percent
        return Color.HSVToColor(hsl)
    }

    /**
     * Keeps RGB and replaces the top byte: 0xFF112233 with alpha 0x80 gives 0x80112233. Alpha is
     * expected in 0..255.
     */
    fun setAlpha(color: Int, alpha: Int) = color and 0x00FFFFFF or  (alpha shl 24)

    /**
     * withAlphaAtLeast resolves this color resource and sets its alpha to the supplied alpha value
     * in the case that the existing alpha is less than the provided. The result is the color
     * combined with the max of the two alpha values.
     */
    private infix fun Int.withAlphaAtLeast(alpha: Int) = ColorUtils.setAlphaComponent(
        getColor(this),
        max(alpha, getColor(this).alpha))

    /**
     * Get the accent color
     */
    fun getAccentColor(): Int {
        // The candidates are tried in order, and the first reaching a 3.0 contrast ratio against
        // the primary color wins.
        return getColor(R.color.systemColorPrimary).let { background ->
            when {
                ColorUtils.calculateContrast(getColor(R.color.systemColorGroupWhitePrimaryTransparent), background) >=
                        3.0 ->
                    getColor(R.color.systemColorGroupWhitePrimaryTransparent)
                ColorUtils.calculateContrast(getColor(R.color.systemColorGroupWhiteSecondaryTransparent), background) >=
                        3.0 ->
                    getColor(R.color.systemColorGroupWhiteSecondaryTransparent)
                ColorUtils.calculateContrast(getColor(R.color.systemColorGroupRedPrimary), background) >=
                        3.0 ->
                    getColor(R.color.systemColorGroupRedPrimary)
                else -> getColor(R.color.systemColorForegroundAccent)
            }
        }
    }

    /**
     * Returns the fallback color.
     */
    fun getFallbackColor(
        primaryRes: Int = R.color.systemColorGroupRedPrimary,
        fallbackRes: Int = R.color.navyLightest
    ): Int {
        return getColor(R.color.navyLightest)
    }

    fun getColorGroupForRes(colorRes: Int): ColorGroup {
        return getColorGroup(getColor(colorRes))
    }

    fun getDefaultColorGroup(): ColorGroup {
        return getColorGroupForRes(R.color.systemColorPrimary)
    }

    companion object {
        /** WCAG AA contrast for normal text, the ratio the group colors must reach on [primary]. */
        private const val MIN_CONTRAST_RATIO = 4.5f
    }
}
