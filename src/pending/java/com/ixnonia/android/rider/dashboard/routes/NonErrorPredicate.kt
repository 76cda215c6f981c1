/*
 * Lets every RoutesComparisonState through except Loading; Success and Failure both pass.
 */
package com.ixnonia.android.rider.dashboard.routes

import io.reactivex.rxjava3.functions.Predicate

object NonErrorPredicate : Predicate<RoutesComparisonState> {
    override fun test(t: RoutesComparisonState): Boolean = isNotError(t)
    fun isNotError(state: RoutesComparisonState) = state !is RoutesComparisonState.Loading
}
