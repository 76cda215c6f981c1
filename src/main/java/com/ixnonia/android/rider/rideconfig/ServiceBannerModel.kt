package com.ixnonia.android.rider.rideconfig

import android.graphics.drawable.Drawable

/**
 * The service's banner: its message, and the chip beside it with its text, colours and an
 * optional icon.
 */
data class ServiceBannerModel(
    val message: String,
    val chipText: String,
    val chipBackgroundColor: Int,
    val chipTextColor: Int,
    val chipIcon: Drawable?,
)
