/*
 * Projects pickupIconContrastingColor from each RideConfigViewModel; as a stateless object, one
 * shared instance can serve every stream.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

/**
 * Returns pickupIconContrastingColor unchanged as an Int.
 */
internal object RideLevelMapper: Function<RideConfigViewModel, Int> {
    override fun apply(it: RideConfigViewModel): Int {
        return it.pickupIconContrastingColor
    }
}
