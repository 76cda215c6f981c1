/*
 * Parcelable pair of latitude and longitude, each defaulting to 0.0. Each read of latLng builds a
 * new Maps LatLng.
 */
package com.ixnonia.android.rider.api.ixnonia.common

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize

@Parcelize
data class Coordinate(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
) : Parcelable {
    val latLng: LatLng
        get() = LatLng(latitude, longitude)
}
