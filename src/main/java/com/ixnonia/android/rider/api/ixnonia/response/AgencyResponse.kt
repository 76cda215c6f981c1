package com.ixnonia.android.rider.api.ixnonia.response

import com.google.android.gms.maps.model.LatLng

/**
 * An agency of the transit feed; boundingBox is [south lat, west lng, north lat, east lng].
 */
data class AgencyResponse(
    val id: Int,
    val name: String,
    val longName: String,
    val isPublic: Boolean,
    val position: LatLng,
    val boundingBox: List<Double>?,
    val products: List<String>?,
    val realtimeAgencyId: Int?
)
