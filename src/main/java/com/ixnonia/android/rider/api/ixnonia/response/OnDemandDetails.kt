package com.ixnonia.android.rider.api.ixnonia.response

import com.ixnonia.android.rider.data.Agency

/**
 * An on-demand service together with the agency that runs it, as the service searches and the
 * recent and nearby service lists return it.
 */
data class OnDemandDetails(
    var agency: Agency,
    var service: OnDemandService
)
