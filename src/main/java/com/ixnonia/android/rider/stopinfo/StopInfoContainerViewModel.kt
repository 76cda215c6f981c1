package com.ixnonia.android.rider.stopinfo

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * Data shown on the stop info card.
 */
data class StopInfoContainerViewModel(
        @DrawableRes val stopAlertBellIcon: Int,
        val stopAlertIconVisibility: Int,
        val stopAlertIconContentDescription: String,
        @ColorInt val stopAlertIconColor: Int,
        @ColorInt val iconColor: Int,
        val stopName: String,
        val distanceString: String,
        val isClosestVisibility: Int,
        val arrivalRows: List<StopInfoArrivalRow>,
        val buyPassIconVisibility: Int)
