/*
 * Hands each emitted position to the routes view's updateMapPositionAndReloadRoutes, with no
 * filtering or transformation.
 */
package com.ixnonia.android.rider.dashboard.routes

import com.ixnonia.android.rider.data.LatLngAndZoom

import io.reactivex.rxjava3.functions.Consumer

internal class EmptyRoutesPositionConsumer(private val view: RoutesView) : Consumer<LatLngAndZoom> {

    override fun accept(position: LatLngAndZoom) {
        view.updateMapPositionAndReloadRoutes(position)
    }
}
