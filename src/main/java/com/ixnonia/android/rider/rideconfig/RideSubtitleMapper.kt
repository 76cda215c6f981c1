/*
 * Maps each RideConfigViewModel to its dropoffMarkerContentDescription string for accessibility
 * binding.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

internal object RideSubtitleMapper: Function<RideConfigViewModel, String> {
    override fun apply(it: RideConfigViewModel): String {
        return it.dropoffMarkerContentDescription
    }
}
