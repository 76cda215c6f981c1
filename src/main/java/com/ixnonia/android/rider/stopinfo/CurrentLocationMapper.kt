/*
 * Wraps each permitted user location in a SetCurrentLocation event, which the view model's reducer
 * stores as the state's userLocation.
 */
package com.ixnonia.android.rider.stopinfo

import location.UserLocation
import com.ixnonia.android.rider.stopinfo.StopInfoViewModel2.StopInfoEvent
import io.reactivex.rxjava3.functions.Function

internal object CurrentLocationMapper: Function<UserLocation, StopInfoEvent.SetCurrentLocation> {
    override fun apply(currentLocation: UserLocation): StopInfoEvent.SetCurrentLocation {
        return StopInfoEvent.SetCurrentLocation(currentLocation)
    }
}
