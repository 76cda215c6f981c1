/*
 * Identifies a booked on-demand ride by ID and agency; pickupTime may be null, and isHidden
 * defaults to false.
 */
package com.ixnonia.android.rider.room.entities

import androidx.annotation.Keep
import java.time.Instant

@Keep
data class BookedOnDemandRide(
    val rideId: String,
    val agencyName: String,
    val pickupTime: Instant?,
    val isHidden: Boolean = false
)
