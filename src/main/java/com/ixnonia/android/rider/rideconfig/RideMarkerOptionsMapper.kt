/*
 * Pulls selectedAgencyAddressMarker out of each RideConfigViewModel and returns that Optional of
 * Google Maps MarkerOptions as is, without unwrapping it; the private constructor leaves one
 * shared instance.
 */
package com.ixnonia.android.rider.rideconfig

import com.google.android.gms.maps.model.MarkerOptions
import com.ixnonia.android.rider.util.Optional
import io.reactivex.rxjava3.functions.Function

class RideMarkerOptionsMapper private constructor() : Function<RideConfigViewModel, Optional<MarkerOptions>> {

    override fun apply(viewModel: RideConfigViewModel) : Optional<MarkerOptions> = viewModel.selectedAgencyAddressMarker

    companion object {
        val instance = RideMarkerOptionsMapper()
    }
}
