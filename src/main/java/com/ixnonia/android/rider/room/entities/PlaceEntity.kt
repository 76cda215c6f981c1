package com.ixnonia.android.rider.room.entities

import androidx.annotation.Keep

/**
 * The columns of recent_autocomplete_places that a place update changes, without time_added.
 */
@Keep
data class PlaceEntity(
    val placeId: String,
    val name: String?,
    val address: String?,
    val latitude: Double?,
    val longitude: Double?,
    val country: String?
)
