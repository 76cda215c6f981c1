/*
 * Sample that renders one hard-coded, checked and enabled preference row.
 */
package com.ixnonia.android.rider.agencypreferencedetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object AgencyPreferenceSingleItemLambda {
  @Composable
  fun Content() {
    val item = AgencyPreferenceDetail(
      agencyPreferenceType = AgencyPreferenceType.ALERTS,
      title = "Title",
      isChecked = true,
      isEnabled = true,
      description = "This is a really long description about what this preference does"
    )
    // The toggle callback is a remembered no-op, so tapping the row changes nothing.
    PreferenceRow(
      preferenceItem = item,
      toggled = remember { { } }
    )
  }
}
