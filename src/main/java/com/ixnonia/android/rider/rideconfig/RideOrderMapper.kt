/*
 * Picks dropoffIconContrastingColor from each RideConfigViewModel; holding no state, the object
 * may be shared across subscriptions.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

/**
 * Returns dropoffIconContrastingColor unchanged as an Int.
 */
internal object RideOrderMapper: Function<RideConfigViewModel, Int> {
    override fun apply(it: RideConfigViewModel): Int {
        return it.dropoffIconContrastingColor
    }
}
