/*
 * Holds agency, route and stop lists, each empty by default, and answers id lookups with linear
 * scans over them. Single lookups throw IllegalArgumentException on a miss, so the has methods let
 * callers check first.
 */
package com.ixnonia.android.rider.data

data class TransitData(
    var agencies: List<Agency> = emptyList(),
    var routes: List<Route> = emptyList(),
    var stops: List<Stop> = emptyList()
) {

    /**
     * Matches on realtimeAgencyId, not on any other agency id.
     */
    fun getAgencyWithId(agencyId: Int): Agency {
        return agencies.find { it.realtimeAgencyId == agencyId }
            ?: throw IllegalArgumentException("Invalid realtime agency id: $agencyId")
    }

    fun getRouteWithId(routeId: Int): Route {
        return routes.find { it.id == routeId }
            ?: throw IllegalArgumentException("Invalid route id: $routeId")
    }

    fun hasRouteWithId(routeId: Int): Boolean {
        return routes.find { it.id == routeId } != null
    }

    fun hasStopWithId(stopId: Int): Boolean {
        return stops.find { it.id == stopId } != null
    }

    /**
     * Keeps the order of routes rather than of routeIds, and a repeated id still yields that route
     * only once.
     */
    fun getRoutesWithIds(routeIds: List<Int>): List<Route> {
        return routes.filter { routeIds.contains(it.id) }
    }

    fun getStopWithId(stopId: Int): Stop {
        return stops.find { it.id == stopId }
            ?: throw IllegalArgumentException("Invalid stop id: $stopId")
    }

    fun getStopsWithIds(stopIds: List<Int>): List<Stop> {
        return stops.filter { stopIds.contains(it.id) }
    }

}
