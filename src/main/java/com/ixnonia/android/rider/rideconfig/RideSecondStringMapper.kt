/*
 * Extracts pickupMarkerContentDescription from each RideConfigViewModel, returning a String, the
 * same type PudoContentDescriptionConsumer accepts.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

class RideSecondStringMapper private constructor() : Function<RideConfigViewModel, String> {

    override fun apply(viewModel: RideConfigViewModel): String = viewModel.pickupMarkerContentDescription

    companion object {
        val instance = RideSecondStringMapper()
    }
}
