/*
 * Extracts dropoffText from each RideConfigViewModel as a String, using one stateless mapper
 * exposed only through the companion instance.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

class RideThirdStringMapper private constructor() : Function<RideConfigViewModel, String> {

    override fun apply(viewModel: RideConfigViewModel): String = viewModel.dropoffText

    companion object {
        val instance = RideThirdStringMapper()
    }
}
