package com.ixnonia.android.rider.rideconfig.confirmpickup

import com.google.android.gms.maps.model.LatLng

/** The pickup being confirmed and where the map's centre (the rider's exact pickup) now is. */
data class ConfirmPickupState(
    var pickupParams: PickupParams? = null,
    var pickupLocation: LatLng? = null,
)
