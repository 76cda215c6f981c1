/*
 * Combines two RoutesState values into Unit and discards both, so downstream receives only the
 * fact that a pair arrived.
 */
package com.ixnonia.android.rider.dashboard.routes

import io.reactivex.rxjava3.functions.BiFunction

object DiscardPairFunction : BiFunction<RoutesState, RoutesState, Unit> {
    override fun apply(t1: RoutesState, t2: RoutesState) = consume(t1, t2)
    fun consume(state1: RoutesState, state2: RoutesState) {
        // Both states are ignored.
    }
}
