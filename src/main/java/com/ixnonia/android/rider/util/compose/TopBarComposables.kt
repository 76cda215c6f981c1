/*
 * Provides the empty default for ScaffoldScreen's top-bar actions slot, so by default that slot
 * renders nothing.
 */
package com.ixnonia.android.rider.util.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object TopBarComposables {
  val topBarContent: @Composable RowScope.() -> Unit = {}
}
