/*
 * Measures the distance from the user to every stop, flags the stops inside the nearby radius, and
 * marks the single closest one. The second entry point builds Stop objects from API stop responses
 * and runs them through the same computation.
 */
package com.ixnonia.android.rider.stopinfo

import com.ixnonia.android.rider.api.ixnonia.response.FeedsRoutesResponse
import com.ixnonia.android.rider.data.NearbyStop
import com.ixnonia.android.rider.data.Stop
import com.ixnonia.android.rider.util.DistanceCalculator
import javax.inject.Inject
import javax.inject.Singleton
import location.UserLocation

@Singleton
class NearbyStopCalculator @Inject constructor(private val distanceUtil: DistanceCalculator) {
    fun findNearbyStops(location: UserLocation, stops: List<Stop>): List<NearbyStop> {
        // The result has one entry per input stop, in input order, including stops outside the
        // radius.
        val nearbyStops = ArrayList<NearbyStop>(stops.size)

        var shortestDistance = java.lang.Double.MAX_VALUE
        var closestNearbyStop: NearbyStop? = null
        for (currentStop in stops) {
            val distance =
                distanceUtil.distanceMeters(location.latLng, currentStop.position)
            // The bound is inclusive: a stop exactly 805.0 m away counts as within the radius.
            val withinRadius = distance <= NEARBY_RADIUS_METERS
            val nearbyStop = NearbyStop(currentStop, distance, withinRadius)

            // The strict comparison means that on a tie the earlier stop stays closest. An empty
            // input leaves no closest stop and returns an empty list.
            if (distance < shortestDistance) {
                closestNearbyStop = nearbyStop
                shortestDistance = distance
            }

            nearbyStops.add(nearbyStop)
        }

        // isClosest is set on the chosen entry after the loop, because the closest entry is only
        // known once every stop has been measured.
        closestNearbyStop?.isClosest = true

        return nearbyStops
    }


fun findNearbyStopsFromResponses(
    location: UserLocation,
    stopResponses: Array<FeedsRoutesResponse.StopResponse>
): List<NearbyStop> {
    // The two list arguments of each Stop are left empty; only id, raw id, name and position are
    // carried over.
    val currentStops = ArrayList<Stop>(stopResponses.size)
    for (stopResponse in stopResponses) {
        currentStops.add(
            Stop(
                stopResponse.id, stopResponse.rawStopId, stopResponse.name,
                emptyList(), emptyList(), stopResponse.getLatLng()
            )
        )
    }

    return findNearbyStops(location, currentStops)
  }

  companion object {
    private const val NEARBY_RADIUS_METERS = 805.0
   }
}
