/*
 * Immutable holder of a vehicle name, a stop name and an arrival coordinate.
 */
package com.ixnonia.android.rider.data

import com.google.android.gms.maps.model.LatLng

data class AlightInfo(
    val vehicleName: String,
    val stopName: String,
    val arrivalLatLng: LatLng
)
