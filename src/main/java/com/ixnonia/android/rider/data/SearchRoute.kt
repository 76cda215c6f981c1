/*
 * Holds a route for search results with names, agency name and two color ints; isActive defaults
 * to true.
 */
package com.ixnonia.android.rider.data

data class SearchRoute(
    val routeId: Int,
    val shortName: String,
    val longName: String,
    val agencyLongName: String,
    val color: Int,
    val contrastingColor: Int,
    val isActive: Boolean = true
)
