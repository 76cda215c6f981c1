package com.ixnonia.android.rider.api.ixnonia.response

/**
 * One route with its stops and encoded shapes; bounds is [south lat, west lng, north lat, east lng].
 */
data class RouteDetail(
    val id: Int,
    val longName: String,
    val shortName: String?,
    val color: String,
    val bounds: List<Double>,
    val polylines: List<String>,
    val agency: RouteAgency,
    val stops: List<RouteStop>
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
        val name: String
    )
}
