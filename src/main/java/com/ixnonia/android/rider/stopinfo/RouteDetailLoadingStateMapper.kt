/*
 * Turns each route state emission into a SetRouteDetailLoadingState event, so the reducer keeps
 * the raw route state in the view state beside the stop lookup derived from it.
 */
package com.ixnonia.android.rider.stopinfo

import com.ixnonia.android.rider.sources.RouteStateTracker
import com.ixnonia.android.rider.stopinfo.StopInfoViewModel2.StopInfoEvent
import io.reactivex.rxjava3.functions.Function

internal object RouteDetailLoadingStateMapper: Function<RouteStateTracker.RouteState, StopInfoEvent.SetRouteDetailLoadingState> {
    override fun apply(routeDetailLoadingState: RouteStateTracker.RouteState): StopInfoEvent.SetRouteDetailLoadingState {
        return StopInfoEvent.SetRouteDetailLoadingState(routeDetailLoadingState)
    }
}
