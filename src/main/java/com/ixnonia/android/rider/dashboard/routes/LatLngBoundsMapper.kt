/*
 * Wraps map LatLngBounds in a SetCurrentMapBounds action; apply delegates to create so the object
 * plugs directly into an RxJava map operator.
 */
package com.ixnonia.android.rider.dashboard.routes

import com.google.android.gms.maps.model.LatLngBounds
import io.reactivex.rxjava3.functions.Function

object LatLngBoundsMapper : Function<LatLngBounds, RouteDashboardViewModel.Action2.SetCurrentMapBounds> {
    override fun apply(t: LatLngBounds): RouteDashboardViewModel.Action2.SetCurrentMapBounds = create(t)
    fun create(bounds: LatLngBounds) = RouteDashboardViewModel.Action2.SetCurrentMapBounds(bounds)
}
