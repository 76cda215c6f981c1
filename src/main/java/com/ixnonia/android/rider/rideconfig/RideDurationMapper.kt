/*
 * Maps each RideConfigViewModel to its bicycleRequiredSwitchVisibility Int, leaving the value
 * unchanged.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

internal object RideDurationMapper: Function<RideConfigViewModel, Int> {
    override fun apply(it: RideConfigViewModel): Int {
        return it.bicycleRequiredSwitchVisibility
    }
}
