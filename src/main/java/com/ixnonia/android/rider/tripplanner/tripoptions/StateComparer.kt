package com.ixnonia.android.rider.tripplanner.tripoptions

import io.reactivex.rxjava3.functions.BiPredicate

/**
 * Tells two states apart only where a new trip-plan search is due (TripOptionsPresenter2
 * .shouldRebuildCards).
 */
class StateComparer(private val transformer: TripOptionsPresenter2) : BiPredicate<TripOptionsState, TripOptionsState> {
    override fun test(oldState: TripOptionsState, newState: TripOptionsState): Boolean =
        transformer.shouldRebuildCards(oldState, newState)
}
