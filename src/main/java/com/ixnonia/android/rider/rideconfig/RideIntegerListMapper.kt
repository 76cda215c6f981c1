/*
 * Maps each RideConfigViewModel to its passengerCountOptions list, returning that list as is
 * without copying, through the single companion instance.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

class RideIntegerListMapper private constructor() : Function<RideConfigViewModel, List<Int>> {

    override fun apply(viewModel: RideConfigViewModel): List<Int> = viewModel.passengerCountOptions

    companion object {
        val instance = RideIntegerListMapper()
    }
}
