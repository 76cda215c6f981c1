/*
 * Pairs a transit stop with its distance from the user in meters, a walkable flag and a closest
 * flag.
 */
package com.ixnonia.android.rider.data

import com.google.android.gms.maps.model.LatLng

data class NearbyStop(
    var id: Int,
    val rawStopId: Int,
    var name: String,
    var position: LatLng,
    var routeIds: List<Int>,
    var agencyIds: List<Int>,
    var distanceFromUserMeters: Double,
    var isWalkable: Boolean,
    var isClosest: Boolean = false
) {
    /**
     * Copies each Stop field across, so only the three user-relative values must be supplied.
     */
    constructor(
        stop: Stop,
        distanceFromUserMeters: Double,
        isWalkable: Boolean,
        isClosest: Boolean = false
    ) : this(
        stop.id,
        stop.rawStopId,
        stop.name,
        stop.position,
        stop.routeIds,
        stop.agencyIds,
        distanceFromUserMeters,
        isWalkable,
        isClosest
    )
}
