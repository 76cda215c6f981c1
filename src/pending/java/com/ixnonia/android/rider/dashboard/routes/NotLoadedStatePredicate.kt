/*
 * Passes a RoutesState unless its comparisonState is Failure, so both Loading and Success states
 * pass.
 */
package com.ixnonia.android.rider.dashboard.routes

import io.reactivex.rxjava3.functions.Predicate

object NotLoadedStatePredicate : Predicate<RoutesState> {
    override fun test(t: RoutesState): Boolean = isNotLoaded(t)
    fun isNotLoaded(state: RoutesState) = state.comparisonState !is RoutesComparisonState.Failure
}
