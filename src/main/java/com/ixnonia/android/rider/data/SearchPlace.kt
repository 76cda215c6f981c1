/*
 * Holds one place result: its id, two display texts and an icon color.
 */
package com.ixnonia.android.rider.data

data class SearchPlace(
    val placeId: String,
    val primaryText: CharSequence,
    val secondaryText: CharSequence,
    val iconColor: Int
)
