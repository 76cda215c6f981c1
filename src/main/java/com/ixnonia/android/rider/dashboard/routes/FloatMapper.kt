/*
 * Converts any Number to Float in apply and wraps it in a SetMapZoomLevel action, so an Int 15
 * becomes zoom 15.0f.
 */
package com.ixnonia.android.rider.dashboard.routes

import io.reactivex.rxjava3.functions.Function

object FloatMapper : Function<Number, RouteDashboardViewModel.Action2.SetMapZoomLevel> {
    override fun apply(t: Number): RouteDashboardViewModel.Action2.SetMapZoomLevel = create(t.toFloat())
    fun create(zoomLevel: Float) = RouteDashboardViewModel.Action2.SetMapZoomLevel(zoomLevel)
}
