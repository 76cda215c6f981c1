package com.ixnonia.android.rider.agencypreferencedetail

/**
 * Equal by name and list contents. The empty name and list is the view's placeholder before any
 * state arrives.
 */
data class AgencyPreferenceDetailViewModel(
  val agencyName: String,
  val prefs: List<AgencyPreferenceItem>
)
