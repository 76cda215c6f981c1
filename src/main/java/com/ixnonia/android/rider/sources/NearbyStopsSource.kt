/*
 * Turns the user's permitted locations and the transit data's stop list into a list of stops
 * annotated with distance. The list is recomputed whenever either input changes, and the resulting
 * stream is shared through observableReplayRefCount.
 */
package com.ixnonia.android.rider.sources

import com.ixnonia.android.rider.data.NearbyStop
import com.ixnonia.android.rider.data.Stop
import com.ixnonia.android.rider.data.TransitData
import com.ixnonia.android.rider.stopinfo.NearbyStopCalculator
import com.ixnonia.android.rider.util.observableReplayRefCount
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import javax.inject.Inject
import javax.inject.Singleton
import location.UserLocation

@Singleton
class NearbyStopsSource @Inject constructor(
    currentLocationSource: CurrentLocationSource,
    transitDataSource: TransitDataSource,
    nearbyStopConverter: NearbyStopCalculator
) {

    /**
     * Only the stop list is taken from each transit data update.
     */
    private object StopsExtractor : Function<TransitData, List<Stop>> {
        override fun apply(transitData: TransitData): List<Stop> = transitData.stops
    }

    private class NearbyStopsCombiner(private val nearbyStopCalculator: NearbyStopCalculator) :
        BiFunction<UserLocation, List<Stop>, List<NearbyStop>> {

        override fun apply(location: UserLocation, stops: List<Stop>): List<NearbyStop> {
            return nearbyStopCalculator.findNearbyStops(location, stops)
        }
    }

    val nearbyStops: Observable<List<NearbyStop>>

    init {
        // combineLatest emits nothing until both a location and a stop list have arrived. After
        // that, every new location or stop list rebuilds the whole list.
        nearbyStops = Observable.combineLatest(
            currentLocationSource.permittedLocations,
            transitDataSource.transitData.map(StopsExtractor),
            NearbyStopsCombiner(nearbyStopConverter)
        ).observableReplayRefCount()
    }
}
