/*
 * Groups pickup, dropoff, dimming and optional stroke region JSON with bounds, the only mutable
 * field.
 */
package com.ixnonia.android.rider.data

import com.google.android.gms.maps.model.LatLngBounds
import org.json.JSONObject

data class RegionsAndBounds(
    val pickup: JSONObject,
    val dropoff: JSONObject,
    val dimmingRegions: List<JSONObject>,
    val strokeRegion: JSONObject?,
    var bounds: LatLngBounds
)
