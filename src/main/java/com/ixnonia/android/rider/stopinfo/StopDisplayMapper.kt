/*
 * Produces the lookup result shown for the selected stop: only a route in the Success state can
 * give a Success result, which carries the route's own stop data with its latLng.
 */
package com.ixnonia.android.rider.stopinfo

import com.ixnonia.android.rider.sources.RouteStateTracker
import com.ixnonia.android.rider.sources.StopSelectionSource
import io.reactivex.rxjava3.functions.Function

// Resolves the selected stop against the route detail loading state.
internal object StopDisplayMapper: Function<Pair<StopSelectionSource.StopIdAndName, RouteStateTracker.RouteState>, StopLookupResult> {
    override fun apply(pair: Pair<StopSelectionSource.StopIdAndName, RouteStateTracker.RouteState>): StopLookupResult {
        val (stopIdAndName, route) = pair
        return when (route) {
            is RouteStateTracker.RouteState.Success -> {
                // The first route stop that matches on either raw id or id wins, so a selection
                // with a differing id but a matching raw id still resolves.
                val responseStop = route.routeDetail.stops.find { it.rawStopId == stopIdAndName.rawStopId || it.id == stopIdAndName.id }
                if (responseStop != null) {
                    StopLookupResult.Success(
                        responseStop.id,
                        responseStop.rawStopId,
                        responseStop.name,
                        responseStop.latLng,
                    )
                } else {
                    // The route has loaded but lacks this stop, so the selection's own id, raw id
                    // and name are passed back with no latLng.
                    StopLookupResult.NotFound(
                        stopIdAndName.id,
                        stopIdAndName.rawStopId,
                        stopIdAndName.name,
                    )
                }
            }
            is RouteStateTracker.RouteState.LoadingState -> {
                // A LoadingState route gives NotFound, not Loading; only a state that is neither
                // Success nor LoadingState reaches the Loading branch.
                StopLookupResult.NotFound(
                    stopIdAndName.id,
                    stopIdAndName.rawStopId,
                    stopIdAndName.name,
                )
            }
            else -> {
                StopLookupResult.Loading(
                    stopIdAndName.id,
                    stopIdAndName.rawStopId,
                    stopIdAndName.name,
                )
            }
        }
    }
}
