/*
 * Turns query text into place autocomplete results that are biased toward the most recently known
 * location bounds. Each query is paired with the latest bounds, and switchMap runs a search for
 * it. A newer query disposes the previous inner search, so a late callback from a superseded query
 * is not delivered. An empty query maps directly to Idle. Loading is emitted first, and
 * consecutive equal results are collapsed.
 */
package com.ixnonia.android.rider.searchfetchers.fetchers

import com.ixnonia.android.rider.sources.LocationBiasSource
import com.ixnonia.android.rider.sources.LocationBiasSource.LocationBiasBounds
import com.ixnonia.android.rider.util.PlacesSearchRepository
import com.ixnonia.android.rider.util.Result
import search.results.SearchFetcherResult

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

class PlacesSearchFetcher(
    private val placesApiUtils: PlacesSearchRepository,
    private val locationBiasBoundsSource: LocationBiasSource
): SearchFetcher() {
    override fun fetch(query: Observable<String>): Observable<SearchFetcherResult<*>> {
        // withLatestFrom emits only when the query emits. Seeding the bounds with a default
        // LocationBiasBounds keeps queries typed before any real bounds arrive from being dropped.
        return query.withLatestFrom(locationBiasBoundsSource.boundsStream.startWith(Observable.just(LocationBiasBounds())), QueryBiasCombiner)
            .switchMap(this::searchPlaces)
            .startWith(Observable.just(SearchFetcherResult.PlaceResult(Result.Loading())))
            .distinctUntilChanged()
    }

    private fun searchPlaces(queryAndBiasBounds: QueryAndBiasBounds): Observable<SearchFetcherResult<*>> {
        // An empty query never calls autocomplete and maps straight to Idle.
        return if (queryAndBiasBounds.query.isNotEmpty())
            // Emits Loading for this query, then Success once the autocomplete callback returns,
            // and then completes.
            Observable.create { observer ->
                observer.onNext(SearchFetcherResult.PlaceResult(Result.Loading()))
                placesApiUtils.autocomplete(queryAndBiasBounds.query, queryAndBiasBounds.biasBounds.bounds) { results ->
                    observer.onNext(SearchFetcherResult.PlaceResult(Result.Success(results)))
                    observer.onComplete()
                }
            }
        else
            Observable.just(SearchFetcherResult.PlaceResult(Result.Idle))
    }

    /**
     * Equality depends only on the two collaborators, and hashCode sums their hashes, so fetchers
     * that wrap equal sources are interchangeable.
     */
    override fun equals(other: Any?) = other is PlacesSearchFetcher
            && other.placesApiUtils == this.placesApiUtils
            && other.locationBiasBoundsSource == this.locationBiasBoundsSource

    override fun hashCode() = placesApiUtils.hashCode() + locationBiasBoundsSource.hashCode()

    data class QueryAndBiasBounds(
        val query: String,
        val biasBounds: LocationBiasBounds
    )

    /**
     * Pairs a query with the bounds current at the moment the query arrived.
     */
    private object QueryBiasCombiner: BiFunction<String, LocationBiasBounds, QueryAndBiasBounds> {
        override fun apply(t1: String, t2: LocationBiasBounds): QueryAndBiasBounds {
            return QueryAndBiasBounds(t1, t2)
        }
    }
}
