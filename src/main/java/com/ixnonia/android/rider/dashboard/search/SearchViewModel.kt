/*
 * Snapshot that SearchLayout.render applies: list rows, hint text and a View visibility constant.
 */
package com.ixnonia.android.rider.dashboard.search

import com.ixnonia.android.rider.base.ListItem

data class SearchViewModel(
    val rows: List<ListItem>,
    val searchHint: String,
    val clearButtonVisibility: Int
)
