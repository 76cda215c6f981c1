package com.ixnonia.android.rider.api.ixnonia.response

/**
 * Live vehicles of the asked routes; a vehicle position is [lat, lng].
 */
data class VehicleStatusesResponse(
    val vehicles: List<VehicleResponse>
) {
    data class VehicleResponse(
        val id: Int,
        val routeId: Int,
        val callName: String,
        val heading: Int,
        val position: List<Double>,
        val load: Double?
    )
}
