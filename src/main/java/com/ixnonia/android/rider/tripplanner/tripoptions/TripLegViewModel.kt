package com.ixnonia.android.rider.tripplanner.tripoptions

/**
 * One leg of a transit trip-option card, as TripOptionView shows it.
 */
data class TripLegViewModel(
    val badgeVisibility: Int,
    val iconRes: Int,
    val routeLabelVisibility: Int,
    val routeText: String,
    val routeTextColor: Int,
    val routeColor: Int,
    val durationText: String,
    val chevronVisibility: Int
)
