/*
 * Projects each RideConfigViewModel onto wheelchairRequiredSwitchVisibility; being stateless, one
 * instance can serve any number of streams.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

/**
 * Returns wheelchairRequiredSwitchVisibility unchanged as an Int.
 */
internal object RideStatusCodeMapper: Function<RideConfigViewModel, Int> {
    override fun apply(it: RideConfigViewModel): Int {
        return it.wheelchairRequiredSwitchVisibility
    }
}
