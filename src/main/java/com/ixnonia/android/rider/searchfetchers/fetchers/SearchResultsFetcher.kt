/*
 * Runs every fetcher against the same query stream and merges their latest results into one list,
 * in fetcher order, dropping repeated equal lists.
 */
package com.ixnonia.android.rider.searchfetchers.fetchers

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import search.results.SearchFetcherResult

data class SearchResultsFetcher(private val fetchers: List<SearchFetcher>) {
    fun fetch(query: Observable<String>): Observable<List<SearchFetcherResult<*>>> {
        // combineLatest emits only after every fetcher has emitted at least once. After that, it
        // emits a fresh list on each change.
        return if (fetchers.isNotEmpty()) {
            Observable.combineLatest(fetchers.map { it.fetch(query) }, ResultsCombiner())
        } else {
            // With no fetchers, a single empty list is emitted instead of calling combineLatest
            // with no sources.
            Observable.just(listOf<SearchFetcherResult<*>>())
        }.distinctUntilChanged()
    }

    class ResultsCombiner : Function<Array<Any>, List<SearchFetcherResult<*>>> {
        /**
         * The array holds each fetcher's latest value, in the same order as the fetchers list.
         */
        override fun apply(results: Array<Any>) = results.asList().map { it as SearchFetcherResult<*> }
    }
}
