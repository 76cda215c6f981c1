/*
 * Selects the wheelChairRequired flag from each RideConfigViewModel; as a singleton with no state,
 * it can be reused by any stream.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

/**
 * Returns wheelChairRequired as a Boolean.
 */
internal object RideFlagMapper: Function<RideConfigViewModel, Boolean> {
    override fun apply(it: RideConfigViewModel): Boolean {
        return it.wheelChairRequired
    }
}
