/*
 * Holds the four values RideHistoryView applies to its widgets for one state.
 */
package com.ixnonia.android.rider.ridehistory

data class RideHistoryViewModel(
    var progressBarVisibility: Int,
    var progressLabelVisibility: Int,
    var progressLabelText: String,
    var rideHistoryRideViewModels: List<RideHistoryRideViewModel>
)
