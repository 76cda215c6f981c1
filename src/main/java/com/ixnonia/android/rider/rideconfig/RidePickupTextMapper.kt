/*
 * Maps each RideConfigViewModel to its serviceAnnouncementCheetoText string, returned unchanged
 * for text binding.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

internal object RidePickupTextMapper: Function<RideConfigViewModel, String> {
    override fun apply(it: RideConfigViewModel): String {
        return it.serviceAnnouncementCheetoText
    }
}
