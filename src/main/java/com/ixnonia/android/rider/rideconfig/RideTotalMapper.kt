package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

/**
 * Returns dropoffIconColor unchanged as an Int.
 */
internal object RideTotalMapper: Function<RideConfigViewModel, Int> {
    override fun apply(it: RideConfigViewModel): Int {
        return it.dropoffIconColor
    }
}
