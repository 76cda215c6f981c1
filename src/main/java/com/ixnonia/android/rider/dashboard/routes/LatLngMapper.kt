/*
 * Wraps a LatLng in a SetMapInitialLocation action, whereas CoordinateMapper wraps the same type
 * in SetMapCenter instead.
 */
package com.ixnonia.android.rider.dashboard.routes

import com.google.android.gms.maps.model.LatLng
import io.reactivex.rxjava3.functions.Function

object LatLngMapper : Function<LatLng, RouteDashboardViewModel.Action2.SetMapInitialLocation> {
    override fun apply(t: LatLng): RouteDashboardViewModel.Action2.SetMapInitialLocation = create(t)
    fun create(latLng: LatLng) = RouteDashboardViewModel.Action2.SetMapInitialLocation(latLng)
}
