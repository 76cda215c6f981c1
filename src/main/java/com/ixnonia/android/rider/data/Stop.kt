/*
 * Immutable stop model that joins a stop from the feeds-routes response with the route and agency
 * ids assigned to it.
 */
package com.ixnonia.android.rider.data

import com.google.android.gms.maps.model.LatLng
import com.ixnonia.android.rider.api.ixnonia.response.FeedsRoutesResponse

data class Stop(
    val id: Int,
    val rawStopId: Int,
    val name: String,
    val routeIds: List<Int>,
    val agencyIds: List<Int>,
    val position: LatLng
) {

    companion object {
        /**
         * Copies id, raw stop id, name and position from the response; the route and agency id
         * lists are kept exactly as the caller passes them.
         */
        fun from(response: FeedsRoutesResponse.StopResponse, routeIds: List<Int>, agencyIds: List<Int>): Stop {
            return Stop(
                response.id,
                response.rawStopId,
                response.name,
                routeIds,
                agencyIds,
                response.getLatLng()
            )
        }
    }

}
