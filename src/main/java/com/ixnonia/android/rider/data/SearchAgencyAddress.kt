/*
 * Groups an agency's short and long names with one of its services and an address; every field is
 * reassignable.
 */
package com.ixnonia.android.rider.data

import com.ixnonia.android.rider.api.ixnonia.response.AgencyAddress
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandService

data class SearchAgencyAddress(
    var agencyName: String,
    var agencyLongName: String,
    var service: OnDemandService,
    var address: AgencyAddress
)
