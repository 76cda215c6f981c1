/*
 * Wraps a LatLng in a SetMapCenter action, usable as an RxJava map function through apply or
 * called directly via create.
 */
package com.ixnonia.android.rider.dashboard.routes

import com.google.android.gms.maps.model.LatLng
import io.reactivex.rxjava3.functions.Function

object CoordinateMapper : Function<LatLng, RouteDashboardViewModel.Action2.SetMapCenter> {
    override fun apply(t: LatLng): RouteDashboardViewModel.Action2.SetMapCenter = create(t)
    fun create(latLng: LatLng) = RouteDashboardViewModel.Action2.SetMapCenter(latLng)
}
