package com.ixnonia.android.rider.data.converter

import com.ixnonia.android.rider.api.ixnonia.response.FeedsRoutesResponse
import com.ixnonia.android.rider.data.Agency
import com.ixnonia.android.rider.data.Route
import com.ixnonia.android.rider.data.Stop
import com.ixnonia.android.rider.data.TransitData
import com.ixnonia.android.rider.util.ColorResolver
import javax.inject.Inject

/**
 * Converts a route comparison response into [TransitData] for the agencies it was asked for.
 */
class TransitDataConverter @Inject constructor(private val colorUtils: ColorResolver) {

    /**
     * Each stop gets the ids of the response routes that serve it and of their agencies.
     */
    fun convertTransitData(response: FeedsRoutesResponse, agencies: List<Agency>): TransitData {
        val routes = response.routes.map { Route.from(it, colorUtils) }
        val stops = response.stops.map { stop ->
            val servingRoutes = response.routes.filter { stop.id in it.stopIds }
            Stop.from(stop, servingRoutes.map { it.id }, servingRoutes.map { it.agencyId }.distinct())
        }
        return TransitData(agencies, routes, stops)
    }
}
