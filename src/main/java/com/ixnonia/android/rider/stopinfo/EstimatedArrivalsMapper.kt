/*
 * Wraps the arrivals already filtered to the selected stop in a SetEstimatedArrivals event; the
 * reducer swaps in the whole list in place of the state's arrivals, without merging.
 */
package com.ixnonia.android.rider.stopinfo

import com.ixnonia.android.rider.api.ixnonia.response.ArrivalsResponse
import com.ixnonia.android.rider.stopinfo.StopInfoViewModel2.StopInfoEvent
import io.reactivex.rxjava3.functions.Function

internal object EstimatedArrivalsMapper: Function<List<ArrivalsResponse.EstimatedArrival>, StopInfoEvent.SetEstimatedArrivals> {
    override fun apply(arrivals: List<ArrivalsResponse.EstimatedArrival>): StopInfoEvent.SetEstimatedArrivals {
        return StopInfoEvent.SetEstimatedArrivals(arrivals)
    }
}
