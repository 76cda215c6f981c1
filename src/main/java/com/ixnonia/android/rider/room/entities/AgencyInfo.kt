package com.ixnonia.android.rider.room.entities

import androidx.annotation.Keep

/**
 * The columns of agency_preferences that describe the agency, without the user's isVisible and
 * showAlerts choices.
 */
@Keep
data class AgencyInfo(
    val id: Int,
    val agencyName: String,
    val agencyLongName: String,
    val isPublic: Boolean,
    val latitude: Double,
    val longitude: Double,
    val bounds: List<Double>?,
    val products: List<String>?,
    val realtimeAgencyId: Int?
)

fun AgencyPreference.toAgencyInfo(): AgencyInfo =
    AgencyInfo(id, agencyName, agencyLongName, isPublic, latitude, longitude, bounds, products,
        realtimeAgencyId)
