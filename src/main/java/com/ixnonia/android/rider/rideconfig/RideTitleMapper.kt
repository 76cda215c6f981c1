/*
 * Selects wheelchairRequiredContentDescription from each RideConfigViewModel; as a stateless
 * singleton, it can be shared by all subscriptions.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

/**
 * Returns wheelchairRequiredContentDescription as a String.
 */
internal object RideTitleMapper: Function<RideConfigViewModel, String> {
    override fun apply(it: RideConfigViewModel): String {
        return it.wheelchairRequiredContentDescription
    }
}
