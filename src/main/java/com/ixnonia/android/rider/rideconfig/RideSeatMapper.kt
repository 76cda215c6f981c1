package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

/**
 * Returns serviceStatusVisibility unchanged as an Int.
 */
internal object RideSeatMapper: Function<RideConfigViewModel, Int> {
    override fun apply(it: RideConfigViewModel): Int {
        return it.serviceStatusVisibility
    }
}
