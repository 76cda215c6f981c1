package com.ixnonia.android.rider.dashboard.ondemand

import io.reactivex.rxjava3.functions.BiPredicate

/**
 * Tells two states apart when the selected service's region must be fetched again.
 */
class ServiceRegionComparer(private val transformer: OnDemandDashboardViewModel) : BiPredicate<OnDemandState, OnDemandState> {
    override fun test(oldState: OnDemandState, newState: OnDemandState): Boolean =
        transformer.isServiceRegionUnchanged(oldState, newState)
}
