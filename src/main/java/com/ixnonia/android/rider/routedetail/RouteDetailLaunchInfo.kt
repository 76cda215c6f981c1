package com.ixnonia.android.rider.routedetail

import com.ixnonia.android.rider.sources.StopSelectionSource

sealed class RouteDetailLaunchInfo {
  /**
   * When no stop is given, the placeholder is used, which RouteDetailActivity treats as no stop.
   * The placeholder is written out here with RouteDetailActivity.defaultStopIdAndName's value
   * (compared by equality) while the route detail screen is not yet in the build.
   */
  data class RouteDetailLaunchInfoSuccess(
    val routeId: Int,
    val stopIdAndName: StopSelectionSource.StopIdAndName = StopSelectionSource.StopIdAndName(-1, -1, "")
  ) : RouteDetailLaunchInfo()

  object RouteDetailLaunchInfoLoading : RouteDetailLaunchInfo()
}
