/*
 * Forwards each emitted list of vehicle MarkerOptions to the routes view as given, making one call
 * per emission.
 */
package com.ixnonia.android.rider.dashboard.routes

import com.google.android.gms.maps.model.MarkerOptions

import io.reactivex.rxjava3.functions.Consumer

internal class VehicleMarkersConsumer(private val view: RoutesView) : Consumer<List<MarkerOptions>> {

    override fun accept(markers: List<MarkerOptions>) {
        view.setVehicleMarkerOptions(markers)
    }
}
