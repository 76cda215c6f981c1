/*
 * Supplies route comparison data for the user's area, limited to the agencies the user has
 * enabled. The latest location and agency list are paired, and each new pair starts one API
 * request over a 75 000 m box around the user, passing the agencies' names joined by commas. The
 * response is converted together with the agency list that produced the request. Because switchMap
 * is used, a newer pair drops the result of any request still in flight.
 */
package com.ixnonia.android.rider.sources

import com.ixnonia.android.rider.api.ixnonia.response.FeedsRoutesResponse
import com.ixnonia.android.rider.data.Agency
import com.ixnonia.android.rider.data.TransitData
import com.ixnonia.android.rider.data.converter.TransitDataConverter
import com.ixnonia.android.rider.util.DistanceCalculator
import com.ixnonia.android.rider.util.observableReplayRefCount
import hermes.HermesApi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import javax.inject.Inject
import javax.inject.Singleton
import location.UserLocation

@Singleton
class TransitDataSource @Inject constructor(
    selectedAgenciesSource: EnabledAgenciesSource,
    currentLocationSource: CurrentLocationSource,
    private val hermesApi: HermesApi,
    private val transitDataConverter: TransitDataConverter,
    private val distanceUtil: DistanceCalculator
) {

    private object LocationAgencyPairer : BiFunction<UserLocation, List<Agency>, Pair<UserLocation, List<Agency>>> {
        override fun apply(
            userLocation: UserLocation,
            agencies: List<Agency>
        ): Pair<UserLocation, List<Agency>> = Pair(userLocation, agencies)
    }

    /**
     * An inner class so that it can reach the API, the converter and the distance helper of the
     * enclosing instance.
     */
    private inner class RouteComparisonFetcher :
        Function<Pair<UserLocation, List<Agency>>, Observable<TransitData>> {

        override fun apply(pair: Pair<UserLocation, List<Agency>>): Observable<TransitData> =
            requestTransitData(pair)

        private fun requestTransitData(pair: Pair<UserLocation, List<Agency>>): Observable<TransitData> {
            val (location, agencies) = pair
            val bounds = distanceUtil.boundsAround(location.latLng, 75000.0)
            // Agency names, not ids, are sent; for example, names A and B give "A,B".
            val agencyIds = agencies
                .joinToString(",") { agency -> agency.name }
            return hermesApi.fetchRouteComparison(
                northLat = bounds.northLat,
                eastLng = bounds.eastLng,
                southLat = bounds.southLat,
                westLng = bounds.westLng,
                agencyIds = agencyIds
            ).map(TransitDataMapper(agencies))
        }

        /**
         * Holds the agency list of its own request, so conversion never mixes a response with a
         * newer selection.
         */
        private inner class TransitDataMapper(
            private val agencies: List<Agency>
        ) : Function<FeedsRoutesResponse, TransitData> {

            override fun apply(response: FeedsRoutesResponse): TransitData =
                toTransitData(response)

            private fun toTransitData(response: FeedsRoutesResponse): TransitData =
                transitDataConverter.convertTransitData(
                    response = response,
                    agencies = agencies
                )
        }
    }

    /**
     * Emits only after both the location and the agency sources have emitted once. Equal
     * consecutive results are dropped before the stream is shared.
     */
    val transitData: Observable<TransitData> =
        Observable.combineLatest(
            currentLocationSource.permittedLocations,
            selectedAgenciesSource.agencies,
            LocationAgencyPairer
        )
            .switchMap(RouteComparisonFetcher())
            .distinctUntilChanged()
            .observableReplayRefCount()
}
