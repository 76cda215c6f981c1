/*
 * A ride stop that is either a map point of interest or an agency address, with one shared name
 * and position for both cases.
 */
package com.ixnonia.android.rider.rideconfig

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PointOfInterest
import com.ixnonia.android.rider.api.ixnonia.response.AgencyAddress

/**
Either a PointOfInterest or an AgencyAddress
 */
sealed class RideStop (
    val name: String,
    val latLng: LatLng
) {
    /**
     * The name and position are taken from the PointOfInterest when the stop is built.
     */
    data class Poi(val poi: PointOfInterest) : RideStop(poi.name, poi.latLng)
    /**
     * The position comes from the address's nested position field.
     */
    data class AgencyStop(val address: AgencyAddress) : RideStop(address.name, address.position.latLng)
}
