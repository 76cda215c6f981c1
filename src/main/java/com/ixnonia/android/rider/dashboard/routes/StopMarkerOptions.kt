package com.ixnonia.android.rider.dashboard.routes

import com.google.android.gms.maps.model.MarkerOptions

/**
 * A data class to capture the combination of a [Stop2] object and its corresponding [MarkerOptions].
 *
 * @property[stop] A [Stop2] object for the stop
 * @property[markerOptions] The [MarkerOptions] associated with the given [stop]
 */
data class StopMarkerOptions(
    val stop: Stop2,
    val markerOptions: MarkerOptions
)
