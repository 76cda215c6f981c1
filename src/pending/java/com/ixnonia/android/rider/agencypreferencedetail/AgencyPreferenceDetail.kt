package com.ixnonia.android.rider.agencypreferencedetail

/**
 * Data class equality compares every field, so a toggled copy differs from the original.
 */
data class AgencyPreferenceDetail (
  val agencyPreferenceType: AgencyPreferenceType,
  val title: String,
  val isChecked: Boolean,
  val isEnabled: Boolean,
  val description: String
)
