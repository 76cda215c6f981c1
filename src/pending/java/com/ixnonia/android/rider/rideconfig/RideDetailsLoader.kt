/*
 * Turns a location into a stream of ride-config places by delegating straight to the interactor's
 * reverseGeocode, with no further mapping.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class RideDetailsLoader(
    private val interactor: RideConfigInteractor
) : Function<P9.a_2, Observable<RideConfigInteractor.RideConfigPlace>> {
    override fun apply(location: P9.a_2): Observable<RideConfigInteractor.RideConfigPlace> {
        return interactor.reverseGeocode(location)
    }
}
