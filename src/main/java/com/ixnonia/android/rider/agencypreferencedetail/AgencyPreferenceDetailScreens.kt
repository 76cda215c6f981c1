/*
 * Renders one agency's preferences as a scrolling list inside a scaffold titled with the agency
 * name. AgencyPreferenceDetailScreen passes the state's prefs and the caller's callback to
 * PreferenceList. PreferenceList binds that callback to each item, so every row reports its own
 * item. PreferenceRow shows the title, the description and a switch that only displays state: the
 * tap goes to the whole row, and the switch follows the checked value in whatever new state
 * arrives.
 */
package com.ixnonia.android.rider.agencypreferencedetail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.util.compose.FeedbackSurface
import com.ixnonia.android.rider.util.compose.ScaffoldScreen

@Composable
fun AgencyPreferenceDetailScreen(
  viewModel: AgencyPreferenceDetailScreenState,
  onClick: (AgencyPreferenceItem) -> Unit,
  onBackTapped: () -> Unit
) {
  ScaffoldScreen(title = viewModel.agencyName, onBackTapped = onBackTapped) { padding ->
    PreferenceList(padding, viewModel.prefs, onClick)
  }
}

@Composable
fun PreferenceList(
  padding: PaddingValues,
  prefs: List<AgencyPreferenceItem>,
  onClick: (AgencyPreferenceItem) -> Unit
) {
  Column(
    modifier = Modifier.verticalScroll(rememberScrollState()).padding(padding),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    prefs.forEach { pref ->
      val innerOnClick = remember(onClick, pref) { { onClick(pref) } }
      PreferenceRow(agencyPreferenceDetail = pref, onClick = innerOnClick)
    }
  }
}

@Composable
fun PreferenceRow(agencyPreferenceDetail: AgencyPreferenceItem, onClick: () -> Unit) {
  // Both thumb colours are the same, so on and off differ only by thumb position and track colour.
  val switchColors = SwitchDefaults.colors(
    checkedThumbColor = MaterialTheme.colors.secondary,
    uncheckedThumbColor = MaterialTheme.colors.secondary
  )
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .clickable(onClick = onClick)
      .padding(20.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    // weight(1f) gives the text column the width left over after the switch column is measured, so
    // long text wraps instead of pushing the switch off the row.
    Column(modifier = Modifier.weight(1f).padding(end = 8.dp)) {
      Text(
        text = agencyPreferenceDetail.title,
        color = colorResource(id = R.color.slab_gray),
        fontSize = 16.sp,
        modifier = Modifier.padding(bottom = 8.dp)
      )
      Text(
        text = agencyPreferenceDetail.description,
        color = colorResource(id = R.color.mid_gray),
        fontSize = 14.sp
      )
    }
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.End
    ) {
      Switch(
        checked = agencyPreferenceDetail.checked,
        modifier = Modifier.semantics {
          // With no change handler the Switch adds no toggle semantics of its own, so this
          // supplies the on/off state and the Switch role for accessibility services.
          toggleableState =
            if (agencyPreferenceDetail.checked) ToggleableState.On else ToggleableState.Off
          role = Role.Switch
        },
        onCheckedChange = null,
        enabled = agencyPreferenceDetail.enabled,
        colors = switchColors
      )
    }
  }
}

/**
 * Previews a named agency with no preferences: a titled scaffold over an empty column.
 */
@Composable
@Preview
fun AgencyPreferenceDetailPreview() {
  FeedbackSurface {
    AgencyPreferenceDetailScreen(
      viewModel = AgencyPreferenceDetailScreenState("Sample Agency", emptyList()),
      onClick = {},
      onBackTapped = {}
    )
  }
}

/**
 * With an empty name and an empty list, the scaffold title is blank and no rows are drawn.
 */
@Composable
@Preview
fun EmptyStatePreview() {
  FeedbackSurface {
    AgencyPreferenceDetailScreen(
      viewModel = AgencyPreferenceDetailScreenState("", emptyList()),
      onClick = {},
      onBackTapped = {}
    )
  }
}
