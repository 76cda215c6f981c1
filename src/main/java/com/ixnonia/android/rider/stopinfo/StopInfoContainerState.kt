package com.ixnonia.android.rider.stopinfo

import com.ixnonia.android.rider.api.ixnonia.response.ArrivalsResponse
import com.ixnonia.android.rider.data.StopArrivalNotification
import com.ixnonia.android.rider.data.VehicleStatus
import com.ixnonia.android.rider.sources.RouteStateTracker.RouteState
import location.UserLocation

/**
 * The stop info card's state, as StopInfoViewModel2 reduces it: each event replaces one field of
 * a copy.
 *
 * @property[isExpanded] whether the card shows the distance, the nearest-stop mark and the loads
 * @property[awaitingNotificationPermission] a bell tap asked for the notification permission
 * @property[arrivals] the arrivals at the selected stop
 * @property[stopLookupResult] the selected stop as the loaded route knows it
 * @property[routeState] the route whose stop is selected
 * @property[notifications] the rider's arrival notifications
 * @property[vehicles] the route's vehicles, for their loads
 */
data class StopInfoContainerState(
    var isExpanded: Boolean = false,
    var awaitingNotificationPermission: Boolean = false,
    var arrivals: List<ArrivalsResponse.EstimatedArrival> = emptyList(),
    var userLocation: UserLocation? = null,
    var stopLookupResult: StopLookupResult = StopLookupResult.IdleResult(),
    var routeState: RouteState = RouteState.IdleState(),
    var notifications: List<StopArrivalNotification> = emptyList(),
    var vehicles: List<VehicleStatus> = emptyList()
)

/** StopInfoPresenter2's name for the same state. */
typealias FlowSource = StopInfoContainerState
