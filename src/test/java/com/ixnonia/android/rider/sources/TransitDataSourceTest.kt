/*
 * Builds the location, agency, enabled-agency and transit-data sources by hand on the server's
 * Hermes API and on a Room database from openDatabase. It then drives them with simulated GPS
 * fixes. The sources are lazy and depend on each other in a chain: transitData needs agencies, and
 * both need locations. Each test subscribes first, then moves the device, then waits for an
 * emission that matches. tearDown closes the database and then stops the server.
 */
package com.ixnonia.android.rider.sources

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import app.di2.DatabaseModule
import com.ixnonia.android.rider.data.converter.TransitDataConverter
import com.ixnonia.android.rider.room.MicrotransitDatabase
import com.ixnonia.android.rider.room.callbacks.CallbacksFactory
import com.ixnonia.android.rider.stopinfo.NearbyStopCalculator
import com.ixnonia.android.rider.stubs.LocationManagerFusedClient
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DistanceCalculator
import com.ixnonia.android.rider.util.PermissionChecker2
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransitDataSourceTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val apis = ServerApis()
    /**
     * A database built with the app's migrations and callbacks, opened once for each test instance
     * and closed in tearDown.
     */
    private val database: MicrotransitDatabase = openDatabase(context)

    @After
    fun tearDown() {
        database.close()
        apis.stop()
    }

    /**
     * Counts the fixes simulated so far, which sets each fix's elapsed-realtime stamp.
     */
    private var moves = 0

    /** Each fix is stamped 10 s after the last, past the location source's 5 s update interval. */
    private fun moveTo(latitude: Double, longitude: Double) {
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                this.latitude = latitude
                this.longitude = longitude
                time = System.currentTimeMillis()
                // Uses a pre-increment, so the first fix is stamped at 10 s and the second at 20
                // s, and no fix is ever stamped at 0.
                elapsedRealtimeNanos = 10_000_000_000L * ++moves
            })
    }

    private val locations by lazy {
        // The permission is granted as the first step of this initializer, so it is already held
        // when the availability source and the location source are built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        CurrentLocationSource(LocationManagerFusedClient(context),
            LocationAvailabilitySource(PermissionChecker2(context), context))
    }
    private val agencies by lazy {
        // The agency preferences DAO comes from the test's own database, so visibility changes are
        // stored there.
        AgencySource(apis.hermes, Schedulers.io(), locations, DatabaseModule().provideAgencyPreferencesDao(database),
            DistanceCalculator(context))
    }
    private val transitData by lazy {
        TransitDataSource(EnabledAgenciesSource(agencies), locations, apis.hermes,
            TransitDataConverter(ColorResolver(context)), DistanceCalculator(context))
    }

    @Test
    fun routesAndStopsOfTheEnabledAgenciesAroundTheUserAreFetchedAndConverted() {
        val data = transitData.transitData.test()
        moveTo(35.913, -79.055) // Chapel Hill: Raleigh's routes are within the 75 km box too
        // The order of the ids is part of the check: Chapel Hill's routes 100 and 101 come before
        // Raleigh's route 200.
        assertEquals(listOf(100, 101, 200), data.awaitValueMatching { it.routes.size == 3 }.routes.map { it.id })

        // scheduleDirect returns at once, so the test does not assume the change has landed; it
        // waits below for an emission with one agency.
        Schedulers.io().scheduleDirect { agencies.setAgencyVisibility("raleigh", false) }
        val chapelHill = data.awaitValueMatching { it.agencies.size == 1 }
        assertEquals(listOf(100, 101), chapelHill.routes.map { it.id })
        val ns = chapelHill.getRouteWithId(100)
        // Checks, in turn, route 100's converted colour, its stop ids in order, and the south edge
        // of its bounds to within 1e-9 degrees.
        assertEquals(0xFFCC0000.toInt(), ns.color)
        assertEquals(listOf(11, 12, 13), ns.stopIds)
        assertEquals(35.88, ns.bounds!!.southLat, 1e-9)
        val manning = chapelHill.getStopWithId(12)
        // Stop 12's route ids and agency ids are compared together as a single pair.
        assertEquals(listOf(100, 101) to listOf(101), manning.routeIds to manning.agencyIds)

        moveTo(35.227, -80.843) // Charlotte: no route's stops are within 75 km
        data.awaitValueMatching { it.routes.isEmpty() && it.stops.isEmpty() }
        // Disposing ends the subscription before tearDown closes the database.
        data.dispose()
    }

    @Test
    fun nearbyStopsAreMeasuredFromTheUserWithTheClosestMarked() {
        val nearby = NearbyStopsSource(locations, transitData, NearbyStopCalculator(DistanceCalculator(context)))
            .nearbyStops.test()
        moveTo(35.913, -79.055)

        // Waits for five stops. associateBy keys them by id, so two stops with the same id would
        // merge into one.
        val stops = nearby.awaitValueMatching { it.size == 5 }.associateBy { it.id }
        assertEquals(listOf(11), stops.values.filter { it.isClosest }.map { it.id })
        assertEquals(listOf(11), stops.values.filter { it.isWalkable }.map { it.id })
        // The distance to stop 11 must fall within 5 m of 90 m.
        assertEquals(90.0, stops.getValue(11).distanceFromUserMeters, 5.0)
        nearby.dispose()
    }
}
