/*
 * Robolectric tests of two trip-planner rules: how TripPlanFormatter turns a sample plan into
 * per-leg card options with fare and duration text, and when AlightAlertManager posts an alight
 * notification. The card test compares parallel lists of one field per shown leg. The alert test
 * moves the device location, runs the main looper, and counts what the shadowed
 * NotificationManager has recorded. Both tests share one LocalizedFormatter built on the test
 * application.
 */
package com.ixnonia.android.rider.tripplanner

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.ixnonia.android.rider.api.ixnonia.response.MonetaryValue
import com.ixnonia.android.rider.api.samplePlan
import com.ixnonia.android.rider.card.transittripoption.TripPlanFormatter
import com.ixnonia.android.rider.data.AlightInfo
import com.ixnonia.android.rider.moveDeviceTo
import com.ixnonia.android.rider.notifications.NotificationUtils
import com.ixnonia.android.rider.util.AlightAlertManager
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.GeofenceManager
import com.ixnonia.android.rider.util.LocalizedFormatter
import com.ixnonia.android.rider.util.PermissionChecker
import com.ixnonia.android.rider.util.TimeHelper
import com.ixnonia.android.rider.util.TripTimeCalculator
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripPlannerRulesTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Both tests format through this one LocalizedFormatter, so their strings come from the test
     * application's resources.
     */
    private val strings = LocalizedFormatter(app, TimeHelper(app), SimpleDateFormat("yyyy-MM-dd"))

    @Test
    fun aPlansCardShowsItsLegsLongerThanAFewMetresAndItsFare() {
        // Real helpers and no mocks, so every value checked comes from samplePlan's data.
        val formatter = TripPlanFormatter(strings, TripTimeCalculator(), TimeHelper(app), ColorResolver(app))
        // The 4 m walk after the ride is not shown; the chevron closes the legs shown.
        val shown = formatter.buildOptions(samplePlan(lastWalkMeters = 4.0))
        // Two options remain. The first has no route text and shows its badge; the NS leg shows
        // route text and hides the badge.
        assertEquals(listOf("", "NS"), shown.map { it.routeText })
        assertEquals(listOf(View.VISIBLE, View.GONE), shown.map { it.badgeVisibility })
        assertEquals(listOf(View.GONE, View.VISIBLE), shown.map { it.chevronVisibility })
        // The 8 min checked below is for a default samplePlan() and is not the 2 + 5 of these
        // legs.
        assertEquals(listOf("2 min", "5 min"), shown.map { it.durationText })

        assertEquals("$1.50", formatter.formatFare(samplePlan()))
        assertEquals("Fare unknown", formatter.formatFare(samplePlan().apply { transitFare = null }))
        // Inside apply, legs[0] is read from the same plan. This plan keeps its $1.50 fare yet
        // reads "No fare", so its legs decide this case before the fare field does.
        assertEquals("No fare", formatter.formatFare(samplePlan().apply { legs = arrayOf(legs[0]) }))
        assertEquals("8 min", formatter.formatDuration(samplePlan()))
    }

    /**
     * Notifications recorded by the shadow stay recorded, so the count only grows within a test.
     */
    private fun notifications() =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun moveTo(latitude: Double, longitude: Double) {
        moveDeviceTo(latitude, longitude)
        // Location callbacks and broadcasts run on the main looper, so they are handled before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theAlightFenceAlertsOnceOnEnteringAndOnlyWithLocationPermission() {
        val alerts = AlightAlertManager(app, GeofenceManager(app), NotificationUtils(app),
            PermissionChecker(WeakReference(app)), strings)
        // The first point moved to is about 14 m from this stop (0.0001° of latitude is 11 m, and
        // 0.0001° of longitude here is 9 m).
        val manningDr = AlightInfo("Bus", "Manning Dr", LatLng(35.902, -79.05))

        alerts.scheduleAlightAlert(manningDr)
        moveTo(35.9021, -79.0501)
        // Without ACCESS_FINE_LOCATION, scheduling posts nothing even with the device inside.
        assertEquals(0, notifications().size)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        alerts.scheduleAlightAlert(manningDr)
        // Another fence's broadcast, or this one's while outside, shows nothing.
        app.sendBroadcast(Intent(AlightAlertManager.FENCE_ACTION))
        // This point is 0.018° of latitude, about 2 km, from the stop: outside.
        moveTo(35.92, -79.07)
        assertEquals(0, notifications().size)
        // Entering the 500 m circle alerts; the fence is then gone, so coming back does not.
        moveTo(35.9045, -79.0512)
        moveTo(35.92, -79.07)
        // Back at the 14 m point, inside again, but the count stays at 1.
        moveTo(35.9021, -79.0501)
        assertEquals(1, notifications().size)
    }
}
