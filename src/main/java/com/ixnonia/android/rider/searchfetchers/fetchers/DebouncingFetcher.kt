/*
 * Passes the wrapped fetcher only queries that stay unchanged for the given number of
 * milliseconds, so rapid intermediate edits are dropped.
 */
package com.ixnonia.android.rider.searchfetchers.fetchers

import search.results.SearchFetcherResult

import io.reactivex.rxjava3.core.Observable

import java.util.concurrent.TimeUnit

data class DebouncingFetcher(
    private val fetcher: SearchFetcher,
    private val interval: Long
) : SearchFetcher() {

    override fun fetch(query: Observable<String>): Observable<SearchFetcherResult<*>> {
        return fetcher.fetch(query.debounce(interval, TimeUnit.MILLISECONDS))
    }
}
