/*
 * Maps each RideConfigViewModel to its agencyAddressMarkers list of AgencyAddressAndMarkerOptions,
 * handing back the view model's own list reference unchanged.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

class RideListMapper private constructor() : Function<RideConfigViewModel, List<AgencyAddressAndMarkerOptions>> {

    override fun apply(viewModel: RideConfigViewModel): List<AgencyAddressAndMarkerOptions> = viewModel.agencyAddressMarkers

    companion object {
        val instance = RideListMapper()
    }
}
