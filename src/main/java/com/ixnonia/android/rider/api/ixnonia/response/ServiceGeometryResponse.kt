package com.ixnonia.android.rider.api.ixnonia.response

import com.google.gson.JsonObject

/**
 * The pickup and dropoff areas of a service, each a GeoJSON object.
 */
data class ServiceGeometryResponse(
    val pickup: JsonObject,
    val dropoff: JsonObject
)
