/*
 * Sample list screen built from six hard-coded preferences with no-op callbacks.
 */
package com.ixnonia.android.rider.agencypreferencedetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object AgencyPreferenceListLambda {
  @Composable
  fun Content() {
    // For indices 0..5, even indices are checked and multiples of 3 are disabled, so index 0 is
    // checked but disabled and index 4 is checked and enabled.
    val items = (0..5).map { index ->
      AgencyPreferenceDetail(
        agencyPreferenceType = AgencyPreferenceType.ALERTS,
        title = "Preference $index",
        isChecked = index % 2 == 0,
        isEnabled = index % 3 != 0,
        description = "This is a really long description about what this preference does"
      )
    }
    AgencyPreferenceDetailScreen(
      viewModel = AgencyPreferenceDetailScreenState(
        agencyName = "Agency Name",
        preferences = items,
      ),
      toggled = remember { { } },
      onLoggedIn = remember { { } },
    )
  }
}
