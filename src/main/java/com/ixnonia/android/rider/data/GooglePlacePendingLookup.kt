/*
 * Pairs a place ID string with a name string.
 */
package com.ixnonia.android.rider.data

data class GooglePlacePendingLookup(
    val placeId: String,
    val name: String
)
