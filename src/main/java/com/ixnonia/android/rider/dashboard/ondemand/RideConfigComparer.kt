package com.ixnonia.android.rider.dashboard.ondemand

import io.reactivex.rxjava3.functions.BiPredicate

/**
 * Tells two states apart when the selected service's agency addresses must be loaded again.
 */
class RideConfigComparer(private val transformer: OnDemandDashboardViewModel) : BiPredicate<OnDemandState, OnDemandState> {
    override fun test(oldState: OnDemandState, newState: OnDemandState): Boolean =
        transformer.areAgencyAddressesUnchanged(oldState, newState)
}
