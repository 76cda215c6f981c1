package com.ixnonia.android.rider.rideconfig.confirmation

import android.os.Parcelable
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandService
import com.ixnonia.android.rider.rideconfig.RideConfigInteractor.RideConfigPlace
import java.util.Date
import kotlinx.parcelize.Parcelize

/** The ride ride config asks the rider to review, and the request code of the answer. */
@Parcelize
data class RideConfirmationParams(
    val pickupPlace: RideConfigPlace,
    val dropoffPlace: RideConfigPlace,
    val passengerCount: Int,
    val hasWheelchairAccommodation: Boolean,
    val hasBicycleAccommodation: Boolean,
    val service: OnDemandService,
    val requestCode: Int,
    val pickupDate: Date,
) : Parcelable {
    val hasMultiplePassengers get() = passengerCount > 1
}
