/*
 * Maps each RideConfigViewModel to its bicycleRequiredContentDescription string, ready for a
 * contentDescription consumer.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

internal object RideNameMapper: Function<RideConfigViewModel, String> {
    override fun apply(it: RideConfigViewModel): String {
        return it.bicycleRequiredContentDescription
    }
}
