/*
 * Extracts the showElectionInfoButton flag from each RideConfigViewModel; the private constructor
 * leaves instance as the only shared object.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

class RideBooleanMapper private constructor() : Function<RideConfigViewModel, Boolean> {

    override fun apply(viewModel: RideConfigViewModel) : Boolean = viewModel.showElectionInfoButton

    companion object {
        val instance = RideBooleanMapper()
    }
}
