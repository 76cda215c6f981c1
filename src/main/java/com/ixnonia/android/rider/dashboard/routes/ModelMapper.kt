/*
 * Wraps a SelectedStop in a SetSelectedStop action; apply delegates to create so it can serve as
 * an RxJava map function.
 */
package com.ixnonia.android.rider.dashboard.routes

import io.reactivex.rxjava3.functions.Function

object ModelMapper : Function<SelectedStop, RouteDashboardViewModel.Action2.SetSelectedStop> {
    override fun apply(t: SelectedStop): RouteDashboardViewModel.Action2.SetSelectedStop = create(t)
    fun create(selectedStop: SelectedStop) = RouteDashboardViewModel.Action2.SetSelectedStop(selectedStop)
}
