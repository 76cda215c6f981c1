package com.ixnonia.android.rider.dashboard.search

import com.ixnonia.android.rider.dashboard.search.SearchLayout.SearchTab
import search.results.SearchFetcherResult

/**
 * State of the search screen: the fetched results, the selected tab and the current query.
 */
data class SearchState(
        var fetchedResults: List<SearchFetcherResult<*>> = listOf(),
        var selectedTab: SearchTab = SearchTab.ADDRESSES,
        var query: String = ""
)
