/*
 * Groups the leg details, departure time, pickup place and drop-off place that TripOptionModel's
 * formatters read.
 */
package com.ixnonia.android.rider.card.ondemandtripoption

import com.ixnonia.android.rider.api.ixnonia.response.OnDemandLegDetails
import com.ixnonia.android.rider.data.GooglePlace
import java.util.Date

data class OnDemandTripOptionCardState(
    var details: OnDemandLegDetails,
    var departureTime: Date,
    var origin: GooglePlace,
    var destination: GooglePlace
)
