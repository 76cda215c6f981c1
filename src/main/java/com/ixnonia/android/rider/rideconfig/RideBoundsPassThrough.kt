/*
 * Returns the MapBounds argument unchanged and ignores the Unit, so combining bounds with a
 * Unit-typed source yields just the bounds.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.functions.BiFunction

class RideBoundsPassThrough private constructor() : BiFunction<MapBounds, Unit, MapBounds> {

    override fun apply(bounds: MapBounds, unit: Unit): MapBounds = bounds

    companion object {
        val instance = RideBoundsPassThrough()
    }
}
