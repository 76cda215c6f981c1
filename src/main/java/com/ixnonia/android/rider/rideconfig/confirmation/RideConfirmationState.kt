package com.ixnonia.android.rider.rideconfig.confirmation

/** The ride under review; null until the screen has its params. */
data class RideConfirmationState(val params: RideConfirmationParams? = null) {
    fun withParams(params: RideConfirmationParams) = copy(params = params)
}

sealed class RideConfirmationEvent {
    data class Selection(val params: RideConfirmationParams) : RideConfirmationEvent()
}
