package com.ixnonia.android.rider.dashboard.ondemand

import io.reactivex.rxjava3.functions.BiPredicate

/**
 * Tells two states apart when their card items differ; a state that only loads keeps the cards.
 */
class MapStateComparer(private val transformer: OnDemandDashboardViewModel) : BiPredicate<OnDemandState, OnDemandState> {
    override fun test(oldState: OnDemandState, newState: OnDemandState): Boolean =
        transformer.areItemsUnchanged(oldState, newState)
}
