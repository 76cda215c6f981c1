package com.ixnonia.android.rider.rideconfig

// Piece of RideConfigInteractor: the one member not in the built class. isBeforeUsCutoff (after
// isSameRideEstimateInput in the first commit) has no caller, and the tree has no
// AppConstants.US_CUTOFF_TIME_MILLIS (the end of the election period; import
// com.ixnonia.android.rider.AppConstants) nor a timeUtil in the interactor.
class RideConfigInteractor {
    fun isBeforeUsCutoff(state: BookingContext): Boolean {
        val beforeCutoff = timeUtil.currentTimeMillis() < AppConstants.US_CUTOFF_TIME_MILLIS
        // A null map-center address counts as outside the US, so the result is false.
        val inUs = state.mapCenterAddress?.countryCode == "US"
        return beforeCutoff && inUs
    }
}
