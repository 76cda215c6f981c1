/*
 * Immutable snapshot of one alert's screen state, built by the model; its color values are passed
 * straight to setBackgroundColor, setTitleTextColor and setTint.
 */
package com.ixnonia.android.rider.serviceannouncementdetail

data class ServiceAnnouncementDetailViewModel(
  val title: String,
  val description: String,
  val formattedPostedBy: String,
  val formattedIndex: String,
  val appBarColor: Int,
  val appBarItemColor: Int,
  val upButtonColor: Int,
  val downButtonColor: Int,
  val upEnabled: Boolean,
  val downEnabled: Boolean,
  val navigationVisibility: Int,
)
