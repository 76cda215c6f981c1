/*
 * Extracts the zoom level from each CameraPosition, so a stream of camera positions becomes a
 * stream of floats.
 */
package com.ixnonia.android.rider.rideconfig

import com.google.android.gms.maps.model.CameraPosition
import io.reactivex.rxjava3.functions.Function

internal object CameraZoomMapper: Function<CameraPosition, Float> {
    override fun apply(it: CameraPosition): Float {
        return it.zoom
    }
}
