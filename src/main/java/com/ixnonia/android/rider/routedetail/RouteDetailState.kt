package com.ixnonia.android.rider.routedetail

import com.google.android.gms.maps.model.LatLngBounds
import com.ixnonia.android.rider.api.ixnonia.response.ArrivalsResponse
import com.ixnonia.android.rider.data.LatLngAndZoom
import com.ixnonia.android.rider.data.ServiceAnnouncement
import com.ixnonia.android.rider.sources.RouteStateTracker.RouteState
import com.ixnonia.android.rider.sources.StopSelectionSource.StopIdAndName
import location.UserLocation

/**
 * What the route detail screen knows; RouteDetailViewModel3 copies it and changes one field per
 * action. routeLoaded holds the "show the full route first" flag (true when no stop was given).
 */
data class RouteDetailState(
    var selectedStop: StopIdAndName? = null,
    var routeState: RouteState = RouteState.IdleState(),
    var bearing: Float = 0f,
    var routeLoaded: Boolean? = null,
    var userLocation: UserLocation? = null,
    var displayMode: DisplayMode = DisplayMode.MAP_DISPLAY_MODE,
    var arrivals: List<ArrivalsResponse.EstimatedArrival> = emptyList(),
    var serviceAlerts: List<ServiceAnnouncement.FixedRouteServiceAlert> = emptyList()
) {
    /**
     * Where the map starts: on the selected stop, or fitted to the route's bounds.
     */
    sealed class MapAction {
        data class ZoomToStop(val zoom: LatLngAndZoom) : MapAction()

        data class RouteBounds(val bounds: LatLngBounds) : MapAction()
    }
}
