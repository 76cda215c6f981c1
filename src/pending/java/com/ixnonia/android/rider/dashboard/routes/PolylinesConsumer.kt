/*
 * Forwards each nested list of PolylineOptions to the routes view unchanged, keeping the grouping
 * exactly as received.
 */
package com.ixnonia.android.rider.dashboard.routes

import com.google.android.gms.maps.model.PolylineOptions

import io.reactivex.rxjava3.functions.Consumer

internal class PolylinesConsumer(private val view: RoutesView) : Consumer<List<List<PolylineOptions>>> {

    override fun accept(polylines: List<List<PolylineOptions>>) {
        view.setPolylines(polylines)
    }
}
