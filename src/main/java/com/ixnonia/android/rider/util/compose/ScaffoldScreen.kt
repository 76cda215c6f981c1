/*
 * Lays out a screen as a Material Scaffold whose top app bar shows a title, a back icon that calls
 * onBackTapped, and caller-supplied actions in the bar's actions slot. The bar's background and
 * icon tint come from the current MaterialTheme surface and onSurface colors, so the surrounding
 * theme decides its look. The content lambda receives the Scaffold's padding values and must apply
 * them itself if it is not to sit beneath the bar.
 */
package com.ixnonia.android.rider.util.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.ixnonia.android.rider.R

@Composable
public fun ScaffoldScreen(
  modifier: Modifier = Modifier,
  title: String,
  onBackTapped: () -> Unit,
  topBar: @Composable RowScope.() -> Unit = TopBarComposables.topBarContent,
  content: @Composable (PaddingValues) -> Unit
) {
  // Read once so the back icon's tint and the bar's content color always match.
  val contentColor = MaterialTheme.colors.onSurface
  Scaffold(
    topBar = {
      TopAppBar(
        title = { Text(title) },
        navigationIcon = {
          IconButton(onClick = onBackTapped) {
            Icon(
              painter = painterResource(id = R.drawable.ic_arrow_back_black_24dp),
              contentDescription = stringResource(R.string.back),
              tint = contentColor
            )
          }
        },
        actions = topBar,
        backgroundColor = MaterialTheme.colors.surface,
        contentColor = contentColor,
        windowInsets = AppBarDefaults.topAppBarWindowInsets
      )
    },
    modifier = modifier,
    content = content
  )
}
