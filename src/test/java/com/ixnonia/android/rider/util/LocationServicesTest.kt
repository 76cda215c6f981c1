package com.ixnonia.android.rider.util

import android.app.Application
import android.Manifest
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.maps.model.LatLng
import io.reactivex.rxjava3.schedulers.Schedulers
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
