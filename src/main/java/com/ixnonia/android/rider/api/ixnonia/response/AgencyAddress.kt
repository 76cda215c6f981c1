/*
 * An agency address with name and position; @Parcelize generates its Parcelable code, so it fits
 * in Bundles and Intents.
 */
package com.ixnonia.android.rider.api.ixnonia.response

import android.os.Parcelable
import com.ixnonia.android.rider.api.ixnonia.common.Coordinate
import kotlinx.parcelize.Parcelize

@Parcelize
data class AgencyAddress(
    val addressId: String,
    val name: String,
    val address: String,
    val position: Coordinate
) : Parcelable
