/*
 * Pairs an agency name with its integer selected state for storage.
 */
package com.ixnonia.android.rider.room.entities

import androidx.annotation.Keep

@Keep
data class AgencySelectedState(
    val agencyName: String,
    val selectedState: Int
)
