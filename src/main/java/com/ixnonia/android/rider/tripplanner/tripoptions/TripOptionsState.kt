package com.ixnonia.android.rider.tripplanner.tripoptions

import com.ixnonia.android.rider.data.GooglePlace
import java.util.Date

/**
 * What the trip options screen searches with and what the search found. The departure time starts
 * at the moment the screen opens ("leaving now").
 */
data class TripOptionsState(
    var origin: GooglePlace? = null,
    var destination: GooglePlace? = null,
    var departureTime: Date = Date(),
    var searchResult: PudoSearchResult = PudoSearchResult.IdleLoadState()
)
