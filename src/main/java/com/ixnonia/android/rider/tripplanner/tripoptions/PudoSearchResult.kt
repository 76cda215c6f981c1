package com.ixnonia.android.rider.tripplanner.tripoptions

import com.ixnonia.android.rider.api.ixnonia.response.TripPlan

/**
 * Where the trip-plan search of the trip options screen stands.
 */
sealed class PudoSearchResult {
    class IdleLoadState : PudoSearchResult()
    class LoadingLoadState : PudoSearchResult()
    data class LoadedLoadState(val plans: List<TripPlan>) : PudoSearchResult()
    class ErrorLoadState : PudoSearchResult()
}
