/*
 * Projects each RideConfigViewModel onto its serviceStatusText; the object keeps no state, so one
 * shared instance can serve every stream.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

/**
 * Returns serviceStatusText as a String.
 */
internal object RideAddressMapper: Function<RideConfigViewModel, String> {
    override fun apply(it: RideConfigViewModel): String {
        return it.serviceStatusText
    }
}
