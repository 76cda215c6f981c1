/*
 * Hands each emitted list of stop marker options to the routes view unchanged.
 */
package com.ixnonia.android.rider.dashboard.routes

import io.reactivex.rxjava3.functions.Consumer

internal class StopMarkersConsumer(private val view: RoutesView) : Consumer<List<StopMarkerOptions>> {

    override fun accept(markers: List<StopMarkerOptions>) {
        view.setStopMarkers(markers)
    }
}
