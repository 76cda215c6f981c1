/*
 * Immutable description of one toggleable agency preference row.
 */
package com.ixnonia.android.rider.agencypreferencedetail

data class AgencyPreferenceItem (
  val preferenceTypeValue: Keys,
  val title: String,
  val checked: Boolean,
  val enabled: Boolean,
  val description: String
)
