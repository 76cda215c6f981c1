package com.ixnonia.android.rider.routedetail

import com.ixnonia.android.rider.sources.StopSelectionSource

sealed class RouteDetailLaunchInfo {
  /**
   * When no stop is given, the placeholder is used, which RouteDetailActivity treats as no stop.
   */
  data class RouteDetailLaunchInfoSuccess(
    val routeId: Int,
    val stopIdAndName: StopSelectionSource.StopIdAndName = RouteDetailActivity.defaultStopIdAndName
  ) : RouteDetailLaunchInfo()

  object RouteDetailLaunchInfoLoading : RouteDetailLaunchInfo()
}
