/*
 * Maps each RideConfigViewModel to its serviceContrastingColor Int; the mapper holds no state and
 * is reached only through instance.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

class RideSecondIntegerMapper private constructor() : Function<RideConfigViewModel, Int> {

    override fun apply(viewModel: RideConfigViewModel): Int = viewModel.serviceContrastingColor

    companion object {
        val instance = RideSecondIntegerMapper()
    }
}
