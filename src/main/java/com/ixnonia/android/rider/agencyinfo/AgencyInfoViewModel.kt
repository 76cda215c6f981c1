/*
 * Plain holder for the agency info screen; each visibility Int is passed straight to
 * View.setVisibility, so it must be a View visibility constant.
 */
package com.ixnonia.android.rider.agencyinfo

data class AgencyInfoViewModel(
  var lineOneText: String,
  var lineTwoText: String?,
  var lineTwoVisibility: Int,
  var buttonOneText: String?,
  var buttonOneVisibility: Int,
  var buttonTwoText: String?,
  var buttonTwoVisibility: Int,
  var phoneNumberText: String?,
  var emailAddressText: String?,
  var formattedAddressText: String?,
  var formattedAddressVisibility: Int
)
