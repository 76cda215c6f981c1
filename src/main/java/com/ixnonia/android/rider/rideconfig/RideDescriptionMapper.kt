/*
 * Maps each RideConfigViewModel to its passengerCountText string for binding through an Rx map.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

internal object RideDescriptionMapper: Function<RideConfigViewModel, String> {
    override fun apply(it: RideConfigViewModel): String {
        return it.passengerCountText
    }
}
