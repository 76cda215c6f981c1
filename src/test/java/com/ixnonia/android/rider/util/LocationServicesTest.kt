package com.ixnonia.android.rider.util

import android.app.Application
import android.location.Address
import android.location.Geocoder
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import location.UserLocation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationServicesTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun address(line: String, latitude: Double, longitude: Double) = Address(Locale.US).apply {
        setAddressLine(0, line)
        this.latitude = latitude
        this.longitude = longitude
    }

    @Test
    fun theNearestAddressWithin200MetresIsTheReverseGeocodeResult() {
        val geocoder = Geocoder(context)
        // 0.001 degrees of latitude is about 111 m, 0.0015 about 167 m and 0.003 about 333 m.
        shadowOf(geocoder).setFromLocation(listOf(address("far", 35.9165, -79.055),
            address("near", 35.914, -79.055), address("nearer", 35.9135, -79.055)))
        val reverseGeocoder = ReverseGeocoder(geocoder, Schedulers.trampoline())

        val found = reverseGeocoder.reverseGeocode(UserLocation(35.913, -79.055)).blockingFirst()
        assertEquals("nearer", (found as ReverseGeocoder.ReverseGeocodeResult.Success).address.getAddressLine(0))
        val nothingClose = reverseGeocoder.reverseGeocode(UserLocation(35.95, -79.055)).blockingFirst()
        assertEquals(ReverseGeocoder.ReverseGeocodeResult.Failure(UserLocation(35.95, -79.055)), nothingClose)
    }
}
