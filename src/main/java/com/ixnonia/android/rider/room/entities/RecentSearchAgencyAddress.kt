/*
 * Records a recent search for an agency address by its address, agency and service IDs, with the
 * time it was added.
 */
package com.ixnonia.android.rider.room.entities

import androidx.annotation.Keep
import java.util.Date

@Keep
data class RecentSearchAgencyAddress(
    val addressId: String,
    val agencyName: String,
    val serviceId: String,
    val timeAdded: Date
)
