/*
 * Wraps a Google place, unchanged, as the RideConfigGooglePlace variant, so it can travel as a
 * RideConfigPlace downstream.
 */
package com.ixnonia.android.rider.rideconfig

import com.ixnonia.android.rider.data.GooglePlace
import io.reactivex.rxjava3.functions.Function

object GooglePlaceMapper : Function<GooglePlace, RideConfigInteractor.RideConfigPlace> {
    override fun apply(it: GooglePlace): RideConfigInteractor.RideConfigPlace {
        return RideConfigInteractor.RideConfigPlace.RideConfigGooglePlace(placeInfo = it)
    }
}
