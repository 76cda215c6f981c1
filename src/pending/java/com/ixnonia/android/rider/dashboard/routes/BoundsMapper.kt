/*
 * Wraps an Optional of the primary agency bounds in a SetPrimaryAgencyBounds action without
 * unwrapping it, so an empty Optional still produces an action.
 */
package com.ixnonia.android.rider.dashboard.routes

import com.ixnonia.android.rider.data.Bounds
import com.ixnonia.android.rider.util.Optional
import io.reactivex.rxjava3.functions.Function

object BoundsMapper : Function<Optional<Bounds>, RouteDashboardViewModel.Action2.SetPrimaryAgencyBounds> {
    override fun apply(t: Optional<Bounds>): RouteDashboardViewModel.Action2.SetPrimaryAgencyBounds = create(t)
    fun create(bounds: Optional<Bounds>) = RouteDashboardViewModel.Action2.SetPrimaryAgencyBounds(bounds)
}
