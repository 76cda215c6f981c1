/*
 * Maps each RideConfigViewModel to its serviceColor Int, passed on without any conversion.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

internal object RideIndexMapper: Function<RideConfigViewModel, Int> {
    override fun apply(it: RideConfigViewModel): Int {
        return it.serviceColor
    }
}
