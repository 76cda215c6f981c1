/*
 * Holds the on-demand dashboard's screen state. The defaults are scroll to index 0 instantly, idle
 * cards, cancelled regions, empty addresses, map not ready and zero unread announcements.
 */
package com.ixnonia.android.rider.dashboard.ondemand

import com.ixnonia.android.rider.rideconfig.AddressesResult
import com.ixnonia.android.rider.rideconfig.RegionsState

/**
 * Every field is a var, so an instance can change in place; equality compares all six fields.
 */
data class OnDemandState(
    var scrollDestination: OnDemandMapView.ScrollDestination = OnDemandMapView.ScrollDestination(
        0,
        OnDemandMapView.ScrollDestination.ScrollType.INSTANT
    ),
    var onDemandServiceCardLoadingState: OnDemandServiceCardState = OnDemandServiceCardState.Idle(),
    var regionsAndBoundsLoadingState: RegionsState = RegionsState.Cancelled(),
    var loadAgencyAddressesState: AddressesResult = AddressesResult.Empty(),
    var isMapReady: Boolean = false,
    var unreadAnnouncements: Int = 0
)
