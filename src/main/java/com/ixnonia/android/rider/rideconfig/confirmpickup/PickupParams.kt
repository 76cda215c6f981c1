package com.ixnonia.android.rider.rideconfig.confirmpickup

import android.os.Parcelable
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandService
import com.ixnonia.android.rider.rideconfig.RideConfigInteractor.RideConfigPlace
import kotlinx.parcelize.Parcelize

/**
 * What ride config hands the confirm-pickup screen: the pickup, its service (the route whose colour
 * the screen takes), the service's pickup region as GeoJSON, and the request code of the result.
 */
@Parcelize
data class PickupParams(
    val pickupPlace: RideConfigPlace,
    val route: OnDemandService,
    val routePath: String?,
    val requestCode: Int,
) : Parcelable
