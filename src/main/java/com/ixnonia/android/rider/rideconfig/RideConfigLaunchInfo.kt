/*
 * Mutable bundle of inputs for starting ride configuration: agency, service, optional departure
 * time, and a pickup and drop-off that can each be given as a map place or an agency address.
 */
package com.ixnonia.android.rider.rideconfig

import com.ixnonia.android.rider.api.ixnonia.response.AgencyAddress
import com.ixnonia.android.rider.data.GooglePlace
import java.util.Date

data class RideConfigLaunchInfo(
    var agencyName: String,
    var serviceId: String,
    var departureTime: Date? = null,
    var pickupPlace: GooglePlace? = null,
    var pickupAddress: AgencyAddress? = null,
    var dropoffPlace: GooglePlace? = null,
    var dropoffAddress: AgencyAddress? = null,
)
