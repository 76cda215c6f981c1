/*
 * Mutable per-vehicle state: position, heading, two color ints and a load that may be null.
 */
package com.ixnonia.android.rider.data

import com.google.android.gms.maps.model.LatLng

data class VehicleStatus(
    var vehicleId: Int,
    var callName: String,
    var heading: Int,
    var position: LatLng,
    var color: Int,
    var contrastingColor: Int,
    var load: Double?
)
