package com.ixnonia.android.rider.dashboard.routes

import android.location.Address
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.ixnonia.android.rider.api.civics.response.VoterInfoResponse
import com.ixnonia.android.rider.api.ixnonia.response.ArrivalsResponse
import com.ixnonia.android.rider.api.ixnonia.response.FeedsRoutesResponse
import com.ixnonia.android.rider.data.Bounds
import com.ixnonia.android.rider.data.GooglePlace
import com.ixnonia.android.rider.room.entities.FavoritedStop
import com.ixnonia.android.rider.sources.LocationAvailabilitySource.LocationPermissionState
import location.UserLocation

/**
 * The routes tab's state, as RouteDashboardViewModel reduces it.
 *
 * @property[comparisonState] the route comparison of the last searched area
 * @property[selectedRoutes] the routes shown on the map, at most 10
 * @property[selectedStop] the stop the rider picked on the map, if any
 * @property[places] the last place the rider looked up
 * @property[viewportBounds] the map's visible area, and [mapBounds] the same as [Bounds]
 * @property[searchBounds] the area of the last loaded comparison
 * @property[lastMapZoom] the zoom the map reported before [mapZoom], null before the first
 * @property[center] the center of the map's visible area
 * @property[arrivals] the arrivals at [selectedStop]
 * @property[cameraTarget] where the map starts: the primary agency's center, or the rider
 * @property[vehicleCount] how many vehicles run on [selectedRoutes]
 * @property[unreadAnnouncements] how many alerts of the visible agencies are unread
 * @property[address] the address where the map opened
 * @property[voterInfo] the voter info for [address]
 */
data class RoutesState(
    val comparisonState: RoutesComparisonState = RoutesComparisonState.Empty(),
    val selectedRoutes: List<FeedsRoutesResponse.RouteResponse> = emptyList(),
    val selectedStop: Stop2? = null,
    val location: UserLocation? = null,
    val places: GooglePlace? = null,
    val viewportBounds: LatLngBounds? = null,
    val mapBounds: Bounds? = null,
    val searchBounds: LatLngBounds? = null,
    val mapZoom: Float = 0f,
    val lastMapZoom: Float? = null,
    val center: LatLng = LatLng(0.0, 0.0),
    val favoritedStops: List<FavoritedStop> = emptyList(),
    val arrivals: List<ArrivalsResponse.EstimatedArrival> = emptyList(),
    val cameraTarget: LatLng? = null,
    val locationPermission: LocationPermissionState = LocationPermissionState.DENIED,
    val vehicleCount: Int = 0,
    val unreadAnnouncements: Int = 0,
    val address: Address? = null,
    val voterInfo: VoterInfoResponse? = null
)
