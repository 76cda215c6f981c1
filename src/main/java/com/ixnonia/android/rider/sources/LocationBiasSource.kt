/*
 * Builds a small lat/lng box reaching 20 meters from each permitted location in every direction
 * and streams it as LocationBiasBounds. It emits only when permittedLocations does, so nothing
 * comes out without location permission.
 */
package com.ixnonia.android.rider.sources

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import location.UserLocation
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.cos

@Singleton
class LocationBiasSource @Inject constructor(currentLocationSource: CurrentLocationSource) {
    /**
     * 1 degree of latitude is about 111,111 meters
     */
    private val metersPerDegree = 111111f

    private val radiusMeters = 20f

    val boundsStream: Observable<LocationBiasBounds> = currentLocationSource.permittedLocations.map { computeBounds(it) }

    private fun computeBounds(location: UserLocation): LocationBiasBounds {
        // A degree of longitude shrinks with cos(latitude). For example, at 60° it spans about
        // 55,556 m, so 20 m is about 0.00036° of longitude but 0.00018° of latitude.
        val longMetersPerDegree = metersPerDegree * cos(location.latitude * Math.PI / 180)
        val airDistanceLatDegrees = radiusMeters / metersPerDegree
        val airDistanceLngDegrees = radiusMeters / longMetersPerDegree

        val southWest = LatLng(
            location.latitude - airDistanceLatDegrees,
            location.longitude - airDistanceLngDegrees
        )

        val northEast = LatLng(
            location.latitude + airDistanceLatDegrees,
            location.longitude + airDistanceLngDegrees
        )
        return LocationBiasBounds(bounds = LatLngBounds(southWest, northEast))
    }

    data class LocationBiasBounds(val bounds: LatLngBounds? = null)
}
