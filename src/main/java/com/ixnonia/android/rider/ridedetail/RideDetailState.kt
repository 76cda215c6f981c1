/*
 * Holds the mutable state of one ride's detail screen. The ride id, agency name, ride and vehicle
 * position start null. Cancellation starts as not canceled, and the estimate starts as not loaded.
 */
package com.ixnonia.android.rider.ridedetail

import com.ixnonia.android.rider.api.ixnonia.response.OnDemandRide
import com.ixnonia.android.rider.api.ixnonia.response.VehiclePosition
import com.ixnonia.android.rider.data.LoadRideEstimateState
import com.ixnonia.android.rider.ridedetail.RideDetailViewModel.CancelStatus

data class RideDetailState constructor(
    var rideId: String? = null,
    var agencyName: String? = null,
    var ride: OnDemandRide? = null,
    var vehiclePosition: VehiclePosition? = null,
    var rideCancellationState: CancelStatus = CancelStatus.NOT_CANCELED,
    var loadRideEstimateState: LoadRideEstimateState = LoadRideEstimateState.NotLoaded(),
)
