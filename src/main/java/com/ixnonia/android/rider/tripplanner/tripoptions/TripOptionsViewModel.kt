/*
 * Holds one snapshot of the trip options screen: four texts and three view visibilities.
 */
package com.ixnonia.android.rider.tripplanner.tripoptions

data class TripOptionsViewModel(
    var originText: String,
    var destinationText: String,
    var departureTimeText: String,
    var loadingText: String,
    var tripOptionsVisibility: Int,
    var loadingContainerVisibility: Int,
    var progressIndicatorVisibility: Int
)
