package com.ixnonia.android.rider.api.ixnonia.response

import com.ixnonia.android.rider.api.ixnonia.common.Coordinate

data class AgencyAddress(
    val addressId: String,
    val name: String,
    val address: String,
    val position: Coordinate
)
