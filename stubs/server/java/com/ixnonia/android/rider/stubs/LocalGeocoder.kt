// Stand-in for the device's geocoder behind Android's Geocoder (the platform's geocoding service,
// which answers no address under Robolectric). It is Robolectric's shadow of Geocoder for every run
// (src/test/resources/robolectric.properties names it under shadows=), and answers a reverse lookup
// with the listed addresses nearest the point, nearest first, from a small address list (the
// class-path resource places/addresses.json, beside places/places.json in stubs/server/resources):
// the street addresses of the seed's places, stops and voting places.
package com.ixnonia.android.rider.stubs

import android.location.Address
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.maps.android.SphericalUtil
import java.util.Locale
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(Geocoder::class)
class LocalGeocoder {

    private class ListedAddress(val address: String, val latitude: Double, val longitude: Double, val country: String) {
        val latLng get() = LatLng(latitude, longitude)
    }

    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int, listener: Geocoder.GeocodeListener) {
        val point = LatLng(latitude, longitude)
        listener.onGeocode(addresses.sortedBy { SphericalUtil.computeDistanceBetween(point, it.latLng) }.take(maxResults).map {
            Address(Locale.US).apply {
                setAddressLine(0, it.address)
                countryCode = it.country
                this.latitude = it.latitude
                this.longitude = it.longitude
            }
        })
    }

    companion object {
        private val addresses: List<ListedAddress> = LocalGeocoder::class.java.classLoader!!
            .getResourceAsStream("places/addresses.json")!!.reader()
            .use { Gson().fromJson(it, Array<ListedAddress>::class.java).toList() }
    }
}
