package com.ixnonia.android.rider.api.ixnonia.response

import com.google.android.gms.maps.model.LatLng

/**
 * One route with its stops (each with its position) and encoded shapes, and its web page and
 * description when it has them; bounds is [south lat, west lng, north lat, east lng].
 */
data class RouteDetail(
    val id: Int,
    val longName: String,
    val shortName: String?,
    val color: String,
    val isActive: Boolean,
    val bounds: List<Double>,
    val polylines: List<String>,
    val agency: RouteAgency,
    val stops: List<RouteStop>,
    val url: String?,
    val description: String?
) {
    data class RouteAgency(
        val id: Int,
        val name: String,
        val longName: String,
        val paymentProviders: List<PaymentProvider>?
    )

    data class RouteStop(
        val id: Int,
        val rawStopId: Int,
        val name: String,
        val position: DoubleArray
    ) {
        /** position is [lat, lng]. */
        val latLng: LatLng
            get() = LatLng(position[0], position[1])
    }
}
