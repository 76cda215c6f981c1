/*
 * Builds a fixed three-leg TripPlan for tests: a walk to a stop, a ride on route NS and a closing
 * walk. Both walk lengths can be changed, so callers can probe how short walks are treated. Every
 * time is derived from one instant, leaveAt.
 */
package com.ixnonia.android.rider.api

import com.google.android.gms.maps.model.LatLng
import com.ixnonia.android.rider.api.ixnonia.response.Leg
import com.ixnonia.android.rider.api.ixnonia.response.Mode
import com.ixnonia.android.rider.api.ixnonia.response.MonetaryValue
import com.ixnonia.android.rider.api.ixnonia.response.Route
import com.ixnonia.android.rider.api.ixnonia.response.TransitLegDetails
import com.ixnonia.android.rider.api.ixnonia.response.TripPlan
import com.ixnonia.android.rider.api.ixnonia.response.Vehicle
import com.ixnonia.android.rider.api.ixnonia.response.WalkingLegDetails
import java.util.Date

/** A walk of [meters] to a stop, a bus ride and a short walk on; times are whole seconds. */
fun samplePlan(meters: Double = 120.0, lastWalkMeters: Double = 4.0): TripPlan {
    val start = LatLng(35.9135, -79.0565)
    val stop = LatLng(35.913, -79.056)
    val alight = LatLng(35.902, -79.05)
    val end = LatLng(35.9025, -79.0505)
    // These are epoch milliseconds. The ride departs 90 s after leaveAt, matching the walk's
    // duration of 90, and arrives 300 s later, matching the ride leg's duration of 300.
    val leaveAt = Date(1_700_000_000_000)
    fun walk(from: LatLng, to: LatLng, distance: Double) = Leg(Mode.WALKING, distance, 90, from, to, "abc",
        "Walk to Manning Dr", null, WalkingLegDetails(leaveAt, listOf(WalkingLegDetails.Step(null, distance, null, to))))
    val route = Route("Franklin - Southern Village", "NS", "Southern Village", "cc0000", null,
        Route.Agency("Chapel Hill Transit"), Vehicle("Bus", "bus"))
    val ride = Leg(Mode.TRANSIT, 1300.0, 300, stop, alight, "def", null, TransitLegDetails(route,
        TransitLegDetails.StopTime("Franklin at Columbia", Date(1_700_000_090_000), stop),
        TransitLegDetails.StopTime("Manning Dr", Date(1_700_000_390_000), alight)), null)
    // The total of 480 equals 90 + 300 + 90, the three legs' durations.
    return TripPlan(0, start, end, 480, arrayOf(walk(start, stop, meters), ride, walk(alight, end, lastWalkMeters)),
        MonetaryValue("USD", 1.5f))
}
