/*
 * Pairs a Unit signal with a latitude, longitude and zoom value, and returns only that value,
 * untouched.
 */
package com.ixnonia.android.rider.dashboard.routes

import com.ixnonia.android.rider.data.LatLngAndZoom

import io.reactivex.rxjava3.functions.BiFunction

internal object LatLngZoomSelector : BiFunction<Unit, LatLngAndZoom, LatLngAndZoom> {

    override fun apply(
        unit: Unit,
        latLngZoom: LatLngAndZoom
    ) = latLngZoom
}
