package com.ixnonia.android.rider.dashboard.routes

import com.google.android.gms.maps.model.LatLng

/**
 * A stop of the routes map, as its marker carries it: the feed's id, the raw stop id, the name
 * and the position.
 */
data class Stop2(
    val id: Int,
    val rawId: Int,
    val name: String,
    val latLng: LatLng
)
