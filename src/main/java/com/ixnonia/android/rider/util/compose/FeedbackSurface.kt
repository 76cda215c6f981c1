/*
 * Wraps content in a MaterialTheme whose light palette comes from color resources. onPrimary and
 * onSecondary are the primary text colors that buildColorGroup picks for the primary and secondary
 * backgrounds, blue_gray_300 and app_disabled. Palette slots not set here keep the lightColors
 * defaults.
 */
package com.ixnonia.android.rider.util.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.ixnonia.android.rider.R

@Composable
public fun FeedbackSurface(
  content: @Composable () -> Unit
) {
  MaterialTheme(
    colors = lightColors(
      primary = colorResource(R.color.blue_gray_300),
      primaryVariant = colorResource(R.color.app_on_surface),
      secondary = colorResource(R.color.app_disabled),
      secondaryVariant = colorResource(R.color.app_disabled),
      onPrimary = Color(defaultColorGroup().primary),
      onSecondary = Color(colorGroupFor(R.color.app_disabled).primary)
    ),
    content = content
  )
}
