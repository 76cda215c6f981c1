package com.ixnonia.android.rider.rideconfig

import com.ixnonia.android.rider.rideconfig.confirmation.RideConfirmationParams
import com.ixnonia.android.rider.rideconfig.confirmpickup.PickupParams

// Waits for the booking (issue 17): the states that open the confirm-pickup and ride-confirmation
// screens, whose parameter types (and screens) this build lacks. They belong in RideConfigState
// after Failure.
sealed class RideConfigState {
    data class ConfirmPickup(val params: PickupParams) : RideConfigState()
    data class ConfirmRideDetails(val params: RideConfirmationParams) : RideConfigState()
}
