/*
 * Checks AgencySource and AnnouncementRepository under Robolectric against the hermes API of
 * ServerApis and a database opened for each test. Positions come from a CurrentLocationSource over
 * the shadowed LocationManager. moveTo waits for a listener, advances the main looper ten seconds
 * and then simulates a fix. The source is built lazily with the permission grant inside it, and it
 * stores agency preferences through the DAO that the first test reads back. The tests expect
 * location changes and visibility writes to flow into the streams of preferences, enabled agencies
 * and stored announcements.
 */
package com.ixnonia.android.rider.sources

import android.app.Application
import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import app.di2.DatabaseModule
import com.ixnonia.android.rider.room.MicrotransitDatabase
import com.ixnonia.android.rider.room.callbacks.CallbacksFactory
import com.ixnonia.android.rider.stubs.LocationManagerFusedClient
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.DistanceCalculator
import com.ixnonia.android.rider.util.PermissionChecker2
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AgencySourceTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val apis = ServerApis()
    /**
     * Each test instance opens its own database and closes it in tearDown, so stored preferences
     * and announcements don't carry over between tests.
     */
    private val database: MicrotransitDatabase = openDatabase(context)
    private val dao = DatabaseModule().provideAgencyPreferencesDao(database)

    @After
    fun tearDown() {
        database.close()
        apis.stop()
    }

    /**
     * Each fix comes later than the location request's minimum interval after the one before.
     */
    private fun moveTo(latitude: Double, longitude: Double) {
        val locationManager = shadowOf(context.getSystemService(LocationManager::class.java))
        // The source subscribes on its IO scheduler; the fix is sent once it listens.
        awaitOnMain { locationManager.locationUpdateListeners.isNotEmpty() }
        // Ten seconds of looper time pass before every fix, so two successive moveTo calls are
        // spaced beyond the request's minimum interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        locationManager.simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                this.latitude = latitude
                this.longitude = longitude
                time = System.currentTimeMillis()
                // Both the wall-clock time and the elapsed realtime are current, so the fix reads
                // as fresh on either clock.
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
    }

    /**
     * The source is built lazily, on first use inside a test, so the permission grant and the
     * location sources are set up at that point.
     */
    private val source by lazy {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = CurrentLocationSource(LocationManagerFusedClient(context),
            LocationAvailabilitySource(PermissionChecker2(context), context))
        // The source works on the real IO scheduler, so its results arrive on other threads and
        // the tests wait for them with awaitValueMatching.
        AgencySource(apis.hermes, Schedulers.io(), locations, dao, DistanceCalculator(context))
    }

    @Test
    fun agenciesAreFetchedStoredAndJudgedNearOrFarFromTheUser() {
        val enabled = EnabledAgenciesSource(source).agencies.test()
        val preferences = source.agencyPreferences.test()

        moveTo(35.913, -79.055) // Chapel Hill: both agencies are within 75 km
        // After the Chapel Hill fix, both agencies' preferences must be nearby, and with alerts
        // untouched they come out enabled.
        val near = preferences.awaitValueMatching { it.size == 2 && it.all { p -> p.isNearby } }
        assertEquals(listOf(true, true), near.map { it.alertsEnabled })
        // The fetched agencies are also written to the DAO, which must hold exactly chapelhill and
        // raleigh.
        assertEquals(setOf("chapelhill", "raleigh"), dao.loadAll().blockingFirst().map { it.agencyName }.toSet())

        moveTo(35.227, -80.843) // Charlotte: both are farther, so alerts left at DEFAULT are off
        val far = preferences.awaitValueMatching { it.size == 2 && it.none { p -> p.isNearby } }
        // No alert setting was changed, so the switch from true to false comes from the distance
        // alone.
        assertEquals(listOf(false, false), far.map { it.alertsEnabled })

        // The write is sent on an IO thread like the source's own work. Hiding raleigh must leave
        // only chapelhill among the enabled agencies.
        Schedulers.io().scheduleDirect { source.setAgencyVisibility("raleigh", false) }
        assertEquals(listOf("chapelhill"), enabled.awaitValueMatching { it.size == 1 }.map { it.name })
    }

    @Test
    fun announcementsOfAgenciesWithAlertsOnAreFetchedStoredAndANewOneLogged() {
        val announcementDao = DatabaseModule().provideAnnouncementDao(database)
        // The repository shares the lazy source, so announcements follow the same agency
        // preferences and location.
        val repository = AnnouncementRepository(source, apis.hermes, announcementDao, AnalyticsEventLogger())
        val announcements = repository.announcements.test()
        moveTo(35.913, -79.055)

        val stored = announcements.awaitValueMatching { it.isNotEmpty() }
        // Only announcement an-1 is stored, keyed by uuid and tagged with its agency's long name.
        assertEquals(listOf("an-1" to "Chapel Hill Transit"), stored.map { it.uuid to it.agencyLongName })
        // Storing a new announcement must log new_unread_alert, which is read back from the events
        // list on Firebase.analytics.
        assertTrue(Firebase.analytics.events.any { it.first == "new_unread_alert" })
    }
}
