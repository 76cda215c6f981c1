/*
 * Maps each RideConfigViewModel to its dropoffMarkerContrastingColor Int; it keeps no state, and
 * the private constructor leaves instance as the only object.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

class RideFourthIntegerMapper private constructor() : Function<RideConfigViewModel, Int> {

    override fun apply(viewModel: RideConfigViewModel): Int = viewModel.dropoffMarkerContrastingColor

    companion object {
        val instance = RideFourthIntegerMapper()
    }
}
