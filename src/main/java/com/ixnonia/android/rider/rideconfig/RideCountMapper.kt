package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

/**
 * Returns pickupIconColor unchanged as an Int.
 */
internal object RideCountMapper: Function<RideConfigViewModel, Int> {
    override fun apply(it: RideConfigViewModel): Int {
        return it.pickupIconColor
    }
}
