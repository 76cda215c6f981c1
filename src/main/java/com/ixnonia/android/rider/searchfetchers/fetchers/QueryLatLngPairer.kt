/*
 * Pairs each query string with the latest user location so the switchMap can destructure both.
 */
package com.ixnonia.android.rider.searchfetchers.fetchers

import io.reactivex.rxjava3.functions.BiFunction
import location.UserLocation

internal object QueryLatLngPairer : BiFunction<String, UserLocation, Pair<String, UserLocation>> {
    override fun apply(queryString: String, latLng: UserLocation) = queryString to latLng
}
