/*
 * Maps each RideConfigViewModel to its dropoffMarkerContrastingColor; the private constructor
 * means callers share the single companion instance.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

class RideFifthIntegerMapper private constructor() : Function<RideConfigViewModel, Int> {

    override fun apply(viewModel: RideConfigViewModel): Int = viewModel.dropoffMarkerContrastingColor

    companion object {
        val instance = RideFifthIntegerMapper()
    }
}
