/*
 * Pairs a Maps LatLng position with a Float zoom value.
 */
package com.ixnonia.android.rider.data

import com.google.android.gms.maps.model.LatLng

data class LatLngAndZoom(
    val latLng: LatLng,
    val zoom: Float
)
