/*
 * Gathers in one immutable snapshot every value the route detail screen renders: toolbar,
 * description, map, bottom sheet, list and buttons.
 */
package com.ixnonia.android.rider.routedetail

import android.graphics.drawable.Drawable

/**
 * As a data class, a new snapshot whose fields are unchanged compares equal to the previous one.
 */
data class RouteDetailViewModel(
  val toolbarTitle: String,
  val toolbarSubtitle: String,
  val toolbarBackgroundColor: Int,
  val toolbarTitleColor: Int,
  val toolbarSubtitleColor: Int,
  val routeDescription: String,
  val descriptionVisibility: Int,
  val descriptionTextColor: Int,
  val navigationIconDrawable: Drawable,
  val bottomSheetIsHalfExpanded: Boolean,
  val errorLabelVisibility: Int,
  val mapType: Int,
  val listContainerVisibility: Int,
  val bottomSheetVisibility: Int,
  val toggleDisplayModeVisibility: Int,
  val toggleDisplayModeDrawable: Drawable,
  val toggleDisplayModeContentDescription: String,
  val urlButtonVisibility: Int
)
