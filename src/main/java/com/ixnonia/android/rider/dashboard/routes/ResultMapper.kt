/*
 * Wraps a location permission state from LocationAvailabilitySource in a
 * SetLocationPermissionState action. apply only delegates to create, so the object can be handed
 * to an RxJava map operator while other code can call create directly.
 */
package com.ixnonia.android.rider.dashboard.routes

import com.ixnonia.android.rider.sources.LocationAvailabilitySource
import io.reactivex.rxjava3.functions.Function

object ResultMapper :
    Function<LocationAvailabilitySource.LocationPermissionState, RouteDashboardViewModel.Action2.SetLocationPermissionState> {
    override fun apply(t: LocationAvailabilitySource.LocationPermissionState): RouteDashboardViewModel.Action2.SetLocationPermissionState =
        create(
        t
    )

    fun create(permissionState: LocationAvailabilitySource.LocationPermissionState) =
        RouteDashboardViewModel.Action2.SetLocationPermissionState(permissionState)
}
