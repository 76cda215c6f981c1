package com.ixnonia.android.rider.util

import android.app.Application
import android.location.Geocoder
import io.reactivex.rxjava3.schedulers.Schedulers
import location.UserLocation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationServicesTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theNearestAddressWithin200MetresIsTheReverseGeocodeResult() {
        // The device's geocoder answers the listed addresses nearest each point: 100 E Franklin St,
        // about 75 m from the first and 255 m from the second (0.001 degrees of latitude is 111 m).
        val reverseGeocoder = ReverseGeocoder(Geocoder(context), Schedulers.trampoline())

        val found = reverseGeocoder.reverseGeocode(UserLocation(35.913, -79.055)).blockingFirst()
        assertEquals("100 E Franklin St, Chapel Hill, NC 27514", (found as ReverseGeocoder.ReverseGeocodeResult.Success).address.getAddressLine(0))
        val nothingClose = reverseGeocoder.reverseGeocode(UserLocation(35.9155, -79.0558)).blockingFirst()
        assertEquals(ReverseGeocoder.ReverseGeocodeResult.Failure(UserLocation(35.9155, -79.0558)), nothingClose)
    }
}
