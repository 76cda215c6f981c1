/*
 * Maps each RideConfigViewModel to its dropoffMarkerText string, returned exactly as read.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

internal object RideLabelMapper : Function<RideConfigViewModel, String> {
    override fun apply(it: RideConfigViewModel): String {
        return it.dropoffMarkerText
    }
}
