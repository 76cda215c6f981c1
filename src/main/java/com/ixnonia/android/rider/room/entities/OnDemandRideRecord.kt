package com.ixnonia.android.rider.room.entities

import androidx.annotation.Keep
import java.time.Instant

/**
 * The columns of booked_ondemand_rides that a synced ride fills, without is_hidden.
 */
@Keep
data class OnDemandRideRecord(
    val rideId: String,
    val agencyName: String,
    val pickupTime: Instant?
)
