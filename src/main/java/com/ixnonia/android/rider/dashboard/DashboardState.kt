/*
 * Mutable holder of the dashboard's tab backstack, location permission state (DENIED by default)
 * and Me-tab badge flag.
 */
package com.ixnonia.android.rider.dashboard

import com.ixnonia.android.rider.sources.LocationAvailabilitySource.LocationPermissionState

data class DashboardState(
    var backstack: List<DashboardView.Tab> = emptyList(),
    var locationPermissionState: LocationPermissionState = LocationPermissionState.DENIED,
    var showMeTabBadge: Boolean = false
)
