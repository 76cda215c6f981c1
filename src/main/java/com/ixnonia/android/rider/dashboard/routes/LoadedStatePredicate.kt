package com.ixnonia.android.rider.dashboard.routes

import io.reactivex.rxjava3.functions.Predicate

object LoadedStatePredicate : Predicate<RoutesState> {
    override fun test(t: RoutesState): Boolean = isLoaded(t)
    /**
     * True only when comparisonState is Success; every other state is filtered out.
     */
    fun isLoaded(state: RoutesState) = state.comparisonState is RoutesComparisonState.Success
}
