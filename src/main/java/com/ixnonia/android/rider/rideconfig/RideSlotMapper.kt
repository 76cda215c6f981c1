/*
 * Maps each RideConfigViewModel to its serviceAnnouncementCheetoBackgroundColor Int, passed
 * through unchanged.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

internal object RideSlotMapper: Function<RideConfigViewModel, Int> {
    override fun apply(it: RideConfigViewModel): Int {
        return it.serviceAnnouncementCheetoBackgroundColor
    }
}
