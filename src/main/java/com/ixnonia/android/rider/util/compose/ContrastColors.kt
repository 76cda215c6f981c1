/*
 * Resolves color resources to ARGB ints for Compose code and picks text colors by contrast. Every
 * resource lookup goes through colorFromResource, which reads LocalContext, so these functions
 * must run inside composition. pickReadableColor tests fixed candidates against one background,
 * while buildColorGroup compares two reference colors against a given background to choose a dark
 * or light text set, then raises each color's alpha to a floor derived from the background's
 * luminance.
 */
package com.ixnonia.android.rider.util.compose

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.core.graphics.ColorUtils
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.data.ColorGroup
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Thresholds on the 1 to 21 scale that ColorUtils.calculateContrast returns: pickReadableColor
 * uses the 3.0 one, and buildColorGroup derives its alpha floor from 4.5.
 */
internal const val CONTRAST_AA_RATIO = 4.5
internal const val CONTRAST_AA_LARGE_RATIO = 3.0

// First candidate that meets the large-text contrast ratio against the background,
// otherwise the primary color.
@Composable
internal fun pickReadableColor(): Int {
  val accent = colorFromResource(R.color.lego_cyan)
  val background = colorFromResource(R.color.blue_gray_300)

  // Branches are tried in order, so cyan wins whenever it passes, even if a later candidate would
  // contrast more.
  return when {
    ColorUtils.calculateContrast(accent, background) >= CONTRAST_AA_LARGE_RATIO -> {
      colorFromResource(R.color.lego_cyan)
    }
    ColorUtils.calculateContrast(
      colorFromResource(R.color.lego_green),
      colorFromResource(R.color.blue_gray_300)
    ) >= CONTRAST_AA_LARGE_RATIO -> {
      colorFromResource(R.color.lego_green)
    }
    ColorUtils.calculateContrast(
      colorFromResource(R.color.model_deep_purple_100),
      colorFromResource(R.color.blue_gray_300)
    ) >= CONTRAST_AA_LARGE_RATIO -> {
      colorFromResource(R.color.model_deep_purple_100)
    }
    else -> {
      colorFromResource(R.color.app_primary)
    }
  }
}

@Composable
private fun colorFromResource(id: Int): Int = LocalContext.current.getColor(id)

@Composable
internal fun parseColorOrDefault(hex: String?): Int {
  // -1 is 0xFFFFFFFF; an empty string makes hex[0] throw, which the catch also turns into -1.
  var color = -1
  if (hex != null) {
    try {
      val colorString = if (hex[0] == '#') hex else "#$hex"
      color = Color.parseColor(colorString)
    } catch (e: Exception) {
      // Unparseable input keeps the default of -1 (opaque white).
    }
  }
  return color
}

@Composable
internal fun withAlpha(hexColor: String, alpha: Float): Int {
  // Maps 0..1 onto 0..255, e.g. 0.5 gives 127.5, rounded to 128.
  val alphaInt = (255 * alpha).roundToInt()
  return applyAlpha(parseColorOrDefault(hexColor), alphaInt)
}

/**
 * Replaces the top byte with alpha and keeps the RGB bits; alpha is expected in 0..255, since
 * higher bits shift out of the Int.
 */
@Composable
internal fun applyAlpha(@ColorInt color: Int, alpha: Int): Int = (
  alpha shl 24) or (
  color and 0x00ffffff
  )

@Composable
internal fun fallbackColor(@ColorInt default: Int, @ColorInt contrastRatio: Int): Int {
  return colorFromResource(2131099701)
}

/**
 * Only raises alpha: a color with alpha 128 and minAlpha 8 keeps 128.
 */
@Composable
@ColorInt
private fun colorWithMinAlpha(@ColorRes resId: Int, minAlpha: Int): Int {
  val color = colorFromResource(resId)
  val alpha = color shr 24 and 0xff

  return ColorUtils.setAlphaComponent(color, max(minAlpha, alpha))
}

// The group type follows whichever reference color contrasts more with the background.
@Composable
internal fun buildColorGroup(@ColorInt background: Int): ColorGroup {
  val isDark =
    ColorUtils.calculateContrast(colorFromResource(R.color.model_deep_purple_100), background) <
      ColorUtils.calculateContrast(colorFromResource(R.color.blue_gray_500), background)

  // Holds the background's relative luminance, from 0 for black to 1 for white, not a contrast
  // ratio.
  val contrastRatio = ColorUtils.calculateLuminance(background)

  return if (isDark) {
    // E.g. luminance 0.5 gives |4.5 - 0.5| / 0.5 = 8, truncated to an alpha floor of 8.
    val ratio =
      ((CONTRAST_AA_RATIO - contrastRatio.toDouble()) / contrastRatio.toDouble()).absoluteValue
        .toInt()

    ColorGroup(
      colorWithMinAlpha(R.color.midori_text_dark_primary, ratio),
      colorWithMinAlpha(R.color.midori_text_dark_secondary, ratio),
      colorWithMinAlpha(R.color.midori_bg_dark_card, ratio),
      ColorGroup.ColorGroupType.DARK
    )
  } else {
    // The +1 keeps the divisor at least 1; luminance 0.5 gives 4.0 / 1.5 = 2.67, truncated to 2.
    val ratio =
      ((CONTRAST_AA_RATIO - contrastRatio.toDouble()) / (contrastRatio.toDouble() + 1)).absoluteValue
        .toInt()

    ColorGroup(
      colorWithMinAlpha(R.color.midori_text_light_primary, ratio),
      colorWithMinAlpha(R.color.midori_text_light_secondary, ratio),
      colorWithMinAlpha(R.color.midori_bg_light_card, ratio),
      ColorGroup.ColorGroupType.LIGHT
    )
  }
}

/**
 * Uses blue_gray_300, the same background that pickReadableColor tests against.
 */
@Composable
internal fun defaultColorGroup(): ColorGroup = colorGroupFor(R.color.blue_gray_300)

@Composable
internal fun colorGroupFor(@ColorRes resId: Int): ColorGroup =
  buildColorGroup(colorFromResource(resId))
