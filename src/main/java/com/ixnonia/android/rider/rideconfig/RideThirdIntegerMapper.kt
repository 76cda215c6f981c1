/*
 * Maps each RideConfigViewModel to its dropoffMarkerColor Int; the private constructor leaves the
 * companion instance as the only object.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

class RideThirdIntegerMapper private constructor() : Function<RideConfigViewModel, Int> {

    override fun apply(viewModel: RideConfigViewModel): Int = viewModel.dropoffMarkerColor

    companion object {
        val instance = RideThirdIntegerMapper()
    }
}
