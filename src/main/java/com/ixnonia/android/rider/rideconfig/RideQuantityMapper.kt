/*
 * Maps each RideConfigViewModel to its serviceAnnouncementCheetoVisibility Int, returned without
 * any conversion.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.Function

internal object RideQuantityMapper: Function<RideConfigViewModel, Int> {
    override fun apply(it: RideConfigViewModel): Int {
        return it.serviceAnnouncementCheetoVisibility
    }
}
