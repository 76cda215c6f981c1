/*
 * Converts a reverse geocode result into a GooglePlace named by the label passed to the
 * constructor. On Success the place also gets the address's first line. On Failure it keeps only
 * the name and location. Either way the caller gets a place, so a geocode failure never ends the
 * stream.
 */
package com.ixnonia.android.rider.tripplanner.tripoptions

import com.ixnonia.android.rider.data.GooglePlace
import com.ixnonia.android.rider.util.ReverseGeocoder
import io.reactivex.rxjava3.functions.Function

class PlaceLookupMapper(private val name: String): Function<ReverseGeocoder.ReverseGeocodeResult, GooglePlace> {
    override fun apply(geocodeResult: ReverseGeocoder.ReverseGeocodeResult): GooglePlace {
        return when (geocodeResult) {
            is ReverseGeocoder.ReverseGeocodeResult.Success -> {
                GooglePlace(name, geocodeResult.address.getAddressLine(0), geocodeResult.location)
            }
            is ReverseGeocoder.ReverseGeocodeResult.Failure -> {
                GooglePlace(name, geocodeResult.location)
            }
        }
    }
}
