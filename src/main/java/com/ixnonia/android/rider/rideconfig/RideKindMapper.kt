/*
 * Reads pickupText from each RideConfigViewModel; the object holds no state, so a single instance
 * serves all callers.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

/**
 * Returns pickupText as a String.
 */
internal object RideKindMapper: Function<RideConfigViewModel, String> {
    override fun apply(it: RideConfigViewModel): String {
        return it.pickupText
    }
}
