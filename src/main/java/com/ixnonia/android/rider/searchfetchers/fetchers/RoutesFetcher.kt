/*
 * Matches routes from the latest transit data against the search text. combineLatest reruns the
 * search whenever either the query or the transit data emits, but only after both have emitted at
 * least once. Until then, the stream shows its starting Loading result. An error from either
 * source is turned into one Failure result, and the stream then completes. Consecutive equal
 * results are dropped.
 */
package com.ixnonia.android.rider.searchfetchers.fetchers

import com.ixnonia.android.rider.data.SearchRoute
import com.ixnonia.android.rider.data.TransitData
import com.ixnonia.android.rider.sources.TransitDataSource
import com.ixnonia.android.rider.util.Result
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.regex.Pattern
import search.results.SearchFetcherResult

internal data class RoutesFetcher(
    private val transitDataSource: TransitDataSource
) : SearchFetcher() {
    override fun fetch(query: Observable<String>): Observable<SearchFetcherResult<*>> {
        // The lambda's query parameter shadows the outer query stream. Inside it, query is the
        // latest string, not the Observable.
        return Observable.combineLatest(
            query,
            transitDataSource.transitData,
            BiFunction { query, transitData ->
                searchRoutes(query, transitData)
            }
        ).startWith(Observable.just(SearchFetcherResult.RouteResult(Result.Loading())))
            .onErrorReturn { SearchFetcherResult.RouteResult(Result.Failure(it)) }
            .distinctUntilChanged()
    }

    /**
     * An empty query gives Idle, a whitespace-only query gives Success with an empty list, and any
     * other query keeps routes where every lowercase token occurs in the short or long name. For
     * example, "Red  Line" yields tokens red and line. A route with long name "Red Line Express"
     * matches, while "Red Loop" fails on line.
     */
    private fun searchRoutes(query: String, transitData: TransitData): SearchFetcherResult<*> {
        fun queryIsNotEmpty() = query.isNotEmpty()
        return if (queryIsNotEmpty()) {
            // Splitting on each single whitespace character leaves empty strings for leading
            // spaces or runs of spaces. The filter removes them, so only real tokens are matched.
            val trimmedSplitQuery = query.lowercase().split(Pattern.compile("\\s")).filter { it.isNotEmpty() }
            fun queryHasMatches() = trimmedSplitQuery.isNotEmpty()
            val matchedRoutes: List<SearchRoute> = if (queryHasMatches()) {
                transitData.routes
                    .filter { route ->
                        trimmedSplitQuery.all { route.shortName.lowercase().contains(it) || route.longName.lowercase().contains(it) }
                    }
                    .mapNotNull { route ->
                        val searchRoute = try {
                            // An IllegalArgumentException while building a route, such as from the
                            // agency lookup, turns only that route into null. mapNotNull then
                            // drops it without failing the whole result.
                            SearchRoute(
                                routeId = route.id,
                                shortName = route.shortName,
                                longName = route.longName,
                                agencyLongName = transitData.getAgencyWithId(route.agencyId).longName,
                                color = route.color,
                                contrastingColor = route.contrastingColorGroup.primary,
                                isActive = route.isActive
                            )
                        } catch (ignored: IllegalArgumentException) {
                            // Routes whose agency can't be resolved are left out.
                            null
                        }
                        searchRoute
                    }
            } else {
                emptyList()
            }
            // Matched routes keep the order of transitData.routes.
            SearchFetcherResult.RouteResult(Result.Success(matchedRoutes))
        } else {
            SearchFetcherResult.RouteResult(Result.Idle)
        }
    }
}
