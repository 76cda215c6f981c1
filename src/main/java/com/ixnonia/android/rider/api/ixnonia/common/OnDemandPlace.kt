package com.ixnonia.android.rider.api.ixnonia.common

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * A pickup or dropoff: a coordinate with its address text, or an agency address by id alone.
 */
data class OnDemandPlace(
    val position: Coordinate? = null,
    val address: String? = null,
    val addressId: String? = null,
    @SerializedName("timestamp")
    val pickupTimestamp: Date? = null
) {
    val timestamp: Date?
        get() = pickupTimestamp
}
