package com.ixnonia.android.rider.searchfetchers.fetchers

import api.TranslocApi
import com.ixnonia.android.rider.sources.CurrentLocationSource
import com.ixnonia.android.rider.util.ResultHelper.EmptyResult
import com.ixnonia.android.rider.util.ResultHelper.LoadingResult
import io.reactivex.rxjava3.core.Observable
import search.results.SearchFetcherResult
import search.results.SearchFetcherResult.ServiceResult

/**
 * Search fetcher for on-demand services; every value it emits is wrapped in a ServiceResult.
 */
data class ServicesFetcher(
    private val api: TranslocApi,
    private val currentLocationSource: CurrentLocationSource,
) : SearchFetcher() {
    companion object {
        /**
         * Example: "ab" gives EmptyResult without a request, while "abc" queries the API.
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
                    // Each request emits Loading first. Its errors become an ErrorResult in the
                    // inner stream, so the outer stream stays alive for later queries.
                    api
                        .queryOnDemand(queryString, latLng.latitude, latLng.longitude)
                        .map(OnDemandDetailsMapper::toResult)
                        .startWith(Observable.just(ServiceResult(LoadingResult())))
                        .onErrorResumeNext(FetchErrorMapper)
                } else {
                    // Short queries clear the results without calling the API.
                    Observable.just<SearchFetcherResult<*>>(ServiceResult(EmptyResult))
                }
            }
            .onErrorResumeNext(SearchErrorMapper)
            .startWith(Observable.just<SearchFetcherResult<*>>(ServiceResult(LoadingResult())))
            .distinctUntilChanged()

}
