/*
 * Narrows an arrivals list to the selected stop, and combineLatest calls it again whenever either
 * the selection or the arrivals change.
 */
package com.ixnonia.android.rider.stopinfo

import com.ixnonia.android.rider.api.ixnonia.response.ArrivalsResponse
import com.ixnonia.android.rider.sources.StopSelectionSource
import io.reactivex.rxjava3.functions.BiFunction

// Keeps the arrivals that match the selected stop by raw id or by id.
object ArrivalsForStopFilter : BiFunction<StopSelectionSource.StopIdAndName, List<ArrivalsResponse.EstimatedArrival>, List<ArrivalsResponse.EstimatedArrival>> {
    override fun apply(
        t1: StopSelectionSource.StopIdAndName,
        t2: List<ArrivalsResponse.EstimatedArrival>
    ): List<ArrivalsResponse.EstimatedArrival> {
        // Folding into a fresh list keeps the arrival order and gives an empty list when nothing
        // matches; a match on either id is enough.
        return t2.fold(mutableListOf()) { list, arrival ->
            if (arrival.rawStopId == t1.rawStopId || arrival.stopId == t1.id) {
                list.add(arrival)
            }
            list
        }
    }
}
