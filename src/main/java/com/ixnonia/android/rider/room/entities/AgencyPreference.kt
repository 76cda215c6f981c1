package com.ixnonia.android.rider.room.entities

import androidx.annotation.Keep

/**
 * A row of agency_preferences, keyed by agencyName.
 */
@Keep
data class AgencyPreference(
    val id: Int,
    val agencyName: String,
    val agencyLongName: String,
    val isVisible: Boolean,
    val showAlerts: AgencyAlertsState,
    val isPublic: Boolean,
    val latitude: Double,
    val longitude: Double,
    val bounds: List<Double>?,
    val products: List<String>?,
    val realtimeAgencyId: Int?
)
