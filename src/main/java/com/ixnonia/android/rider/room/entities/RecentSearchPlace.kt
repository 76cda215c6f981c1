/*
 * Records a recent search place by placeId and the time it was added; name and address may be
 * null, and coordinates and country default to null.
 */
package com.ixnonia.android.rider.room.entities

import androidx.annotation.Keep
import java.util.Date

@Keep
data class RecentSearchPlace(
    val placeId: String,
    val name: String?,
    val address: String?,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val country: String? = null,
    val timeAdded: Date
)
