/*
 * Wraps a RoutesComparisonState, whatever its subtype, in a SetRoutesLoadingState action; apply
 * delegates to create for use as an RxJava map function.
 */
package com.ixnonia.android.rider.dashboard.routes

import io.reactivex.rxjava3.functions.Function

object LoadingStateMapper : Function<RoutesComparisonState, RouteDashboardViewModel.Action2.SetRoutesLoadingState> {
    override fun apply(t: RoutesComparisonState): RouteDashboardViewModel.Action2.SetRoutesLoadingState = create(t)
    fun create(state: RoutesComparisonState) = RouteDashboardViewModel.Action2.SetRoutesLoadingState(state)
}
