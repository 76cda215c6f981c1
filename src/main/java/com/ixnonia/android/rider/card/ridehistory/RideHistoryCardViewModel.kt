/*
 * Holds the text that the ride history card displays.
 */
package com.ixnonia.android.rider.card.ridehistory

data class RideHistoryCardViewModel(
    val text: String
)
