package com.ixnonia.android.rider.room.entities

import androidx.annotation.Keep

/**
 * id joins rawStopId, else clusterId, with routeId: stop 12 on route 4 gives "12|4"; missing parts
 * print "null".
 */
@Keep
data class FavoritedStop(
    val rawStopId: Int?,
    val stopName: String,
    val favoritedTimeMs: Long,
    val routeId: Int? = null,
    val clusterId: Int? = null
) {
    // Combines the stop (or, without one, the cluster) ID with the route ID
    var id: String = "${rawStopId ?: clusterId}|$routeId"
}
