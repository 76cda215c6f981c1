/*
 * Picks serviceContrastingColor out of each RideConfigViewModel; being a stateless object, one
 * instance can be shared across subscriptions.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

/**
 * Returns serviceContrastingColor unchanged as an Int.
 */
internal object RideCapacityMapper: Function<RideConfigViewModel, Int> {
    override fun apply(it: RideConfigViewModel): Int {
        return it.serviceContrastingColor
    }
}
