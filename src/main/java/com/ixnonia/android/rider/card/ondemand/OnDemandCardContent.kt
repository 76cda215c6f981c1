package com.ixnonia.android.rider.card.ondemand

import com.ixnonia.android.rider.api.ixnonia.response.OnDemandDetails

/**
 * What one on-demand service card shows, built by [OnDemandCard]. Colors are color ints; the
 * relevancy criterion is a string resource.
 */
data class OnDemandCardContent(
    val details: OnDemandDetails,
    val name: String,
    val longName: String,
    val riderEligibility: String,
    val fare: String,
    val fareVisibility: Int,
    val serviceTime: String,
    val serviceDays: ServiceDays,
    val wheelchairAccessible: Boolean,
    val accommodateBicycle: Boolean,
    val status: String,
    val relevancyCriterion: Int,
    val contentDescription: String,
    val agencyLinkText: String,
    val serviceColor: Int,
    val statusBackgroundColor: Int,
    val primaryColor: Int,
    val secondaryColor: Int,
    val disabledColor: Int,
    val statusTextColor: Int,
    val statusDisabledColor: Int,
    val announcementsVisibility: Int,
    val accommodationsTitle: String
) {
    /**
     * The days of the week the service runs, Sunday first.
     */
    data class ServiceDays(
        val sunday: Boolean,
        val monday: Boolean,
        val tuesday: Boolean,
        val wednesday: Boolean,
        val thursday: Boolean,
        val friday: Boolean,
        val saturday: Boolean
    )
}
