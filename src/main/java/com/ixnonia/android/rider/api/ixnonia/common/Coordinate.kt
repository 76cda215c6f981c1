package com.ixnonia.android.rider.api.ixnonia.common

import com.google.android.gms.maps.model.LatLng

data class Coordinate(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
) {
    val latLng: LatLng
        get() = LatLng(latitude, longitude)
}
