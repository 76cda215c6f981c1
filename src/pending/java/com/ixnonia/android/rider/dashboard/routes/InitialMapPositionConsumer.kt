/*
 * Passes each emitted position to the routes view as its initial map position; nothing is
 * transformed or filtered here.
 */
package com.ixnonia.android.rider.dashboard.routes

import com.ixnonia.android.rider.data.LatLngAndZoom

import io.reactivex.rxjava3.functions.Consumer

internal class InitialMapPositionConsumer(
    private val view: RoutesView
) : Consumer<LatLngAndZoom> {

    override fun accept(latLngZoom: LatLngAndZoom) {
        view.setInitialMapPosition(latLngZoom)
    }
}
