/*
 * Turns a list of estimated arrivals into a SetEstimatedArrivals action; apply delegates to
 * create, and the list, even an empty one, is passed through unchanged.
 */
package com.ixnonia.android.rider.dashboard.routes

import com.ixnonia.android.rider.api.ixnonia.response.ArrivalsResponse
import io.reactivex.rxjava3.functions.Function

object ArrivalsMapper :
    Function<List<ArrivalsResponse.EstimatedArrival>, RouteDashboardViewModel.Action2.SetEstimatedArrivals> {
    override fun apply(t: List<ArrivalsResponse.EstimatedArrival>): RouteDashboardViewModel.Action2.SetEstimatedArrivals =
        create(t)

    fun create(arrivals: List<ArrivalsResponse.EstimatedArrival>) =
        RouteDashboardViewModel.Action2.SetEstimatedArrivals(arrivals)
}
