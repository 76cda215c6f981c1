package com.ixnonia.android.rider.searchfetchers.fetchers

import translocapi.IxnoniaApi
import com.ixnonia.android.rider.sources.CurrentLocationSource
import com.ixnonia.android.rider.util.Result
import io.reactivex.rxjava3.core.Observable
import search.results.SearchFetcherResult
import search.results.SearchFetcherResult.ServiceResult

/**
 * Search fetcher for on-demand services; every value it emits is wrapped in a ServiceResult.
 */
data class ServicesFetcher(
    private val api: IxnoniaApi,
    private val currentLocationSource: CurrentLocationSource,
) : SearchFetcher() {
    companion object {
        /**
         * Example: "ab" gives Idle without a request, while "abc" queries the API.
         */
        private const val MIN_QUERY_LENGTH = 3
    }

    /**
     * Nothing is emitted until both the query and a permitted location have emitted. A new query
     * or location cancels the pending request through switchMap.
     */
    override fun fetch(query: Observable<String>): Observable<SearchFetcherResult<*>> =
        Observable
            .combineLatest(query, currentLocationSource.permittedLocations, QueryLatLngPairer)
            .switchMap { (queryString, latLng) ->
                if (queryString.length >= MIN_QUERY_LENGTH) {
                    // Each request emits Loading first. Its errors become a Failure in the
                    // inner stream, so the outer stream stays alive for later queries.
                    api
                        .queryOnDemand(queryString, latLng.latitude, latLng.longitude)
                        .map(OnDemandDetailsMapper::toResult)
                        .startWith(Observable.just(ServiceResult(Result.Loading())))
                        .onErrorResumeNext(FetchErrorMapper)
                } else {
                    // Short queries clear the results without calling the API.
                    Observable.just<SearchFetcherResult<*>>(ServiceResult(Result.Idle))
                }
            }
            .onErrorResumeNext(SearchErrorMapper)
            .startWith(Observable.just<SearchFetcherResult<*>>(ServiceResult(Result.Loading())))
            .distinctUntilChanged()

}
