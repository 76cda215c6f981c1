/*
 * Maps each RideConfigViewModel to the Drawable in its passengerCountIcon property, with no
 * copying or mutation here.
 */
package com.ixnonia.android.rider.rideconfig

import android.graphics.drawable.Drawable
import io.reactivex.rxjava3.functions.Function

internal object RideIconMapper: Function<RideConfigViewModel, Drawable> {
    override fun apply(it: RideConfigViewModel): Drawable {
        return it.passengerCountIcon
    }
}
