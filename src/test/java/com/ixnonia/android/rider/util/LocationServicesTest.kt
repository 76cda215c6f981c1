package com.ixnonia.android.rider.util

import android.app.Application
import android.Manifest
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.maps.model.LatLng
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

    @Test
    fun enteringAnAlightFenceBroadcastsItsAlertOnce() {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(context.getSystemService(LocationManager::class.java))
        fun moveTo(latitude: Double) {
            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                this.latitude = latitude
                longitude = -79.055
            })
            shadowOf(Looper.getMainLooper()).idle()
        }
        val manager = GeofenceManager(context)
        manager.registerGeofence("stop-12", LatLng(35.902, -79.055), 100.0, 7, "Manning Dr", "Get off next", true, "ALIGHT")

        moveTo(35.95) // about 5 km away
        moveTo(35.9025)
        moveTo(35.9021)
        val alerts = shadowOf(context).broadcastIntents.filter { it.action == "ALIGHT" }
        assertEquals(listOf("Manning Dr"), alerts.map { it.getStringExtra("KEY_TITLE") })

        manager.unregisterGeofence("stop-12")
        moveTo(35.95)
        moveTo(35.902)
        assertEquals(1, shadowOf(context).broadcastIntents.count { it.action == "ALIGHT" })
    }
}
