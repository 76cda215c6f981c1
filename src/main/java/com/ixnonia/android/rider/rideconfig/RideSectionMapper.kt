/*
 * Maps each RideConfigViewModel to its serviceAnnouncementCheetoForegroundColor Int, passed
 * through unchanged.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

internal object RideSectionMapper: Function<RideConfigViewModel, Int> {
    override fun apply(it: RideConfigViewModel): Int {
        return it.serviceAnnouncementCheetoForegroundColor
    }
}
