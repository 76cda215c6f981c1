/*
 * Pairs an optional predicted arrival with a list of scheduled arrivals from ArrivalsResponse.
 */
package com.ixnonia.android.rider.data

import com.ixnonia.android.rider.api.ixnonia.response.ArrivalsResponse

data class EstimatedArrivalGroup(
    val predictedArrival: ArrivalsResponse.EstimatedArrival?,
    val scheduledArrivals: List<ArrivalsResponse.EstimatedArrival>
)
