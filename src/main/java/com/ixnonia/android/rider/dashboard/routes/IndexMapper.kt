/*
 * Converts any Number to Int in apply, truncating a fraction so 3.9 becomes 3, and wraps it in a
 * SetUnreadAnnouncements action.
 */
package com.ixnonia.android.rider.dashboard.routes

import io.reactivex.rxjava3.functions.Function

object IndexMapper : Function<Number, RouteDashboardViewModel.Action2.SetUnreadAnnouncements> {
    override fun apply(t: Number): RouteDashboardViewModel.Action2.SetUnreadAnnouncements = create(t.toInt())
    fun create(index: Int) = RouteDashboardViewModel.Action2.SetUnreadAnnouncements(index)
}
