/*
 * Combines a Unit signal with a map position by dropping the signal and returning the position
 * unchanged.
 */
package com.ixnonia.android.rider.dashboard.routes

import com.ixnonia.android.rider.data.LatLngAndZoom

import io.reactivex.rxjava3.functions.BiFunction

internal object EmptyRoutesPositionSelector : BiFunction<Unit, LatLngAndZoom, LatLngAndZoom> {

    override fun apply(unit: Unit, position: LatLngAndZoom) = position
}
