/*
 * Wraps a list of route responses in a SetSelectedRoutes action; apply delegates to create, and
 * the list, empty or not, is passed through unchanged.
 */
package com.ixnonia.android.rider.dashboard.routes

import com.ixnonia.android.rider.api.ixnonia.response.FeedsRoutesResponse
import io.reactivex.rxjava3.functions.Function

object RouteComparisonMapper :
    Function<List<FeedsRoutesResponse.RouteResponse>, RouteDashboardViewModel.Action2.SetSelectedRoutes> {
    override fun apply(t: List<FeedsRoutesResponse.RouteResponse>): RouteDashboardViewModel.Action2.SetSelectedRoutes =
        create(t)

    fun create(routes: List<FeedsRoutesResponse.RouteResponse>) =
        RouteDashboardViewModel.Action2.SetSelectedRoutes(routes)
}
