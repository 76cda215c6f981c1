/*
 * Holds icon, colours and visibility; its defaults are zeros and View.GONE, so an unset instance
 * is hidden.
 */
package com.ixnonia.android.rider.routedetail

import android.view.View

data class ServiceAlertCheeseballViewModel(
  val icon: Int = 0,
  val backgroundColor: Int = 0,
  val foregroundColor: Int = 0,
  val visibility: Int = View.GONE
)
