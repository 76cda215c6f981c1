/*
 * Combines the latest selected stop and route state into one Pair inside combineLatest, giving
 * StopDisplayMapper a single value to resolve; a change on either side re-emits the pair.
 */
package com.ixnonia.android.rider.stopinfo

import com.ixnonia.android.rider.sources.RouteStateTracker
import com.ixnonia.android.rider.sources.StopSelectionSource
import io.reactivex.rxjava3.functions.BiFunction

internal object StopAndLoadingStatePairer: BiFunction<StopSelectionSource.StopIdAndName, RouteStateTracker.RouteState, Pair<StopSelectionSource.StopIdAndName, RouteStateTracker.RouteState>> {
    override fun apply(
        selectedStopIdAndName: StopSelectionSource.StopIdAndName,
        routeDetailLoadingState: RouteStateTracker.RouteState,
    ): Pair<StopSelectionSource.StopIdAndName, RouteStateTracker.RouteState> {
        return Pair(selectedStopIdAndName, routeDetailLoadingState)
    }
}
