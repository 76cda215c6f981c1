/*
 * Extracts serviceColor from each RideConfigViewModel as an Int, using a stateless mapper
 * reachable only through its companion instance.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

class RideIntegerMapper private constructor() : Function<RideConfigViewModel, Int> {

    override fun apply(viewModel: RideConfigViewModel): Int = viewModel.serviceColor

    companion object {
        val instance = RideIntegerMapper()
    }
}
