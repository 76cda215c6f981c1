/*
 * Launches route detail for each RouteDetailLaunchInfo it receives by delegating to
 * ActivityLaunchUtils. It holds no state besides that helper, so one instance can serve repeated
 * emissions.
 */
package com.ixnonia.android.rider.dashboard.routes

import com.ixnonia.android.rider.routedetail.RouteDetailLaunchResult.RouteDetailLaunchInfo
import com.ixnonia.android.rider.util.ActivityLaunchUtils

import io.reactivex.rxjava3.functions.Consumer

internal class RouteDetailLaunchConsumer(private val activityLaunchUtils: ActivityLaunchUtils) : Consumer<RouteDetailLaunchInfo> {

    override fun accept(routeDetailLaunchInfo: RouteDetailLaunchInfo) {
        activityLaunchUtils.launchRouteDetail(routeDetailLaunchInfo)
    }
}
