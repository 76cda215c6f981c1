/*
 * Maps each RideConfigViewModel to its bicycleRequired flag, as an RxJava Function usable in map.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

internal object BicycleRequiredMapper: Function<RideConfigViewModel, Boolean> {
    override fun apply(it: RideConfigViewModel): Boolean {
        return it.bicycleRequired
    }
}
