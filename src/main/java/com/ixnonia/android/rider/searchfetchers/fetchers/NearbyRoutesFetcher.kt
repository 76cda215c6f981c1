/*
 * Builds the nearby-routes search result from the latest query, nearby stops and transit data, and
 * emits Loading before anything else. Routes are produced only while the query is empty. Walkable
 * stops are sorted nearest first, and their route ids are gathered in that order and deduplicated.
 * Each id is resolved against the transit data into a SearchRoute, and the list is capped at ten.
 * combineLatest recomputes whenever any of the three inputs emits, and distinctUntilChanged
 * suppresses results equal to the previous one.
 */
package com.ixnonia.android.rider.searchfetchers.fetchers

import com.ixnonia.android.rider.data.NearbyStop
import com.ixnonia.android.rider.data.SearchRoute
import com.ixnonia.android.rider.data.TransitData
import com.ixnonia.android.rider.sources.NearbyStopsSource
import com.ixnonia.android.rider.sources.TransitDataSource
import com.ixnonia.android.rider.util.Result
import search.results.SearchFetcherResult

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

import java.util.Comparator

data class NearbyRoutesFetcher(
    private val nearbyStopsSource: NearbyStopsSource,
    private val transitDataSource: TransitDataSource
): SearchFetcher() {
    /**
     * An error from any of the three sources becomes a single Failure, after which the stream
     * completes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fetch(query: Observable<String>) = Observable.combineLatest(
        query,
        nearbyStopsSource.nearbyStops,
        transitDataSource.transitData
    ) { currentQuery, nearbyStops, transitData ->
        nearbyRoutes(currentQuery, nearbyStops, transitData)
    }.startWith(Observable.just(SearchFetcherResult.NearbyRoutesResult(Result.Loading())))
        .onErrorReturn(ErrorResultMapper)
        .distinctUntilChanged() as Observable<SearchFetcherResult<*>>

    private fun nearbyRoutes(currentQuery: String, nearbyStops: List<NearbyStop>, transitData: TransitData): SearchFetcherResult<*> {
        // Typing anything hides nearby routes: a non-empty query reports Idle instead of running
        // the lookup below.
        if (currentQuery.isNotEmpty()) return SearchFetcherResult.NearbyRoutesResult(Result.Idle)

        val walkingDistance = nearbyStops
            .filter { it.isWalkable }
            .sortedWith(DistanceComparator())

        // Ids are appended stop by stop in distance order, and distinct keeps the first
        // occurrence, so a route ranks by its nearest stop; stops at 50 m with [3, 7] and at 120 m
        // with [7, 9] give [3, 7, 7, 9] and then [3, 7, 9].
        val nearbyRoutes = mutableListOf<Int>()
        walkingDistance.forEach {
            nearbyRoutes.addAll(it.routeIds)
        }

        // The limit of ten is applied after unresolvable ids are dropped, so up to ten resolvable
        // routes survive.
        val results = nearbyRoutes.distinct()
            .mapNotNull {
                // routes or agencies missing from the transit data are skipped
                try {
                    val route = transitData.getRouteWithId(it)
                    val agency = transitData.getAgencyWithId(route.agencyId).longName
                    SearchRoute(
                        route.id,
                        route.shortName,
                        route.longName,
                        agency,
                        route.color,
                        route.contrastingColorGroup.primary,
                        route.isActive
                    )
                } catch (exception: IllegalArgumentException) {
                    null
                }
            }
            .take(10)

        return SearchFetcherResult.NearbyRoutesResult(Result.Success(results))
    }

    /**
     * Wraps any upstream throwable as a Failure of the nearby-routes result type, so subscribers
     * see it as a value rather than an error.
     */
    private object ErrorResultMapper: Function<Throwable, SearchFetcherResult<*>> {
        override fun apply(t: Throwable) =  SearchFetcherResult.NearbyRoutesResult(Result.Failure(t))
    }

    // orders nearby stops by their distance from the user
    class DistanceComparator<T>: Comparator<T> {
        /**
         * Sorts ascending, so the smallest distance comes first; both arguments must be
         * NearbyStop, or the cast throws.
         */
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as NearbyStop).distanceFromUserMeters, (o2 as NearbyStop).distanceFromUserMeters)
        }
    }
}
