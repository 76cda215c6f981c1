/*
 * Passes each emitted search result position to the routes view through
 * updateMapPositionAndReloadRoutes, unchanged.
 */
package com.ixnonia.android.rider.dashboard.routes

import com.ixnonia.android.rider.data.LatLngAndZoom

import io.reactivex.rxjava3.functions.Consumer

internal class SearchResultConsumer(private val view: RoutesView) : Consumer<LatLngAndZoom> {

    override fun accept(position: LatLngAndZoom) {
        view.updateMapPositionAndReloadRoutes(position)
    }
}
