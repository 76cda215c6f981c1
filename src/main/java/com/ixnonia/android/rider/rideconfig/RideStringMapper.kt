/*
 * Maps each RideConfigViewModel to its pickupMarkerText String, the type PudoTextConsumer accepts,
 * using one stateless companion instance.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

class RideStringMapper private constructor() : Function<RideConfigViewModel, String> {

    override fun apply(viewModel: RideConfigViewModel): String = viewModel.pickupMarkerText

    companion object {
        val instance = RideStringMapper()
    }
}
