/*
 * Merges each list of per-source results from the wrapped fetcher into one agency address result.
 * Any repeated merged result is suppressed.
 */
package com.ixnonia.android.rider.searchfetchers.fetchers

import com.ixnonia.android.rider.util.Result
import search.results.SearchFetcherResult

import io.reactivex.rxjava3.core.Observable

data class CombinedAgencyAddressesFetcher(
    private val fetcher: SearchResultsFetcher
) : SearchFetcher() {

    override fun fetch(query: Observable<String>): Observable<SearchFetcherResult<*>> {
        return fetcher.fetch(query)
            .map { it.combine() }
            .distinctUntilChanged()
    }

    private fun List<SearchFetcherResult<*>>.combine(): SearchFetcherResult<*> {

        // Skips results of other types and those without a value, and concatenates the remaining
        // address lists in source order.
        val combined = this
            .mapNotNull { (it as? SearchFetcherResult.AgencyAddressResult)?.results?.value }
            .flatten()
        // The combined result stays loading while any single result is still loading.
        return if (any { it.results is Result.Loading<*> }) {
            // The partial list gathered so far is carried inside the Loading result.
            SearchFetcherResult.AgencyAddressResult(Result.Loading(combined))
        } else {
            SearchFetcherResult.AgencyAddressResult(Result.Success(combined))
        }
    }
}
