/*
 * Drives the whole app from the launcher's dashboard against the server that the class rule runs.
 * It opens route NS's detail screen, whose sheet holds the stop info card. The tests check the
 * card's arrivals, distance and colours, storing a favorite in Room, the alerts button, the
 * buy-pass link, and creating and deleting an arrival notification on the server. openNs reaches
 * the screen, firstArrival reads the card's first arrival row, and serverNotifications asks the
 * server directly. Every check that depends on work done on other threads polls through
 * awaitOnMain.
 */
package com.ixnonia.android.rider.stopinfo

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import app.di2.NetworkModule
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.messaging.FirebaseMessaging
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.RiderApp
import com.ixnonia.android.rider.layOut
import com.ixnonia.android.rider.openTab
import com.ixnonia.android.rider.room.entities.FavoritedStop
import com.ixnonia.android.rider.room.entities.RoutePreference
import com.ixnonia.android.rider.routedetail.RouteDetailActivity
import com.ixnonia.android.rider.serviceannouncementdetail.ServiceAnnouncementDetailActivity
import com.ixnonia.android.rider.sources.awaitOnMain
import com.ixnonia.android.rider.sources.openDatabase
import com.ixnonia.android.rider.startDashboard
import com.ixnonia.android.rider.startedNext
import com.ixnonia.android.rider.stubs.maps.StandInMap
import com.ixnonia.android.rider.tapRow
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StopInfoCardTest {

    companion object {
        /**
         * A single server serves every test in the class, because the rule is a static ClassRule.
         */
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()

        /**
         * Manning Dr's position is used both to spot its marker on the map and as the point that
         * openNs taps.
         */
        private val manningDr = LatLng(35.902, -79.05)
    }

    /**
     * The cast needs the application under test to be RiderApp; unlike the sources tests, this
     * class sets no Config application.
     */
    private val app = RuntimeEnvironment.getApplication() as RiderApp

    /**
     * The Routes tab of the dashboard the launcher opens; with [stop] tapped on its map first (or
     * none), NS's row opens route detail, whose sheet holds the stop card.
     */
    private fun openNs(stop: LatLng? = manningDr): RouteDetailActivity {
        val dashboard = startDashboard()
        dashboard.openTab(R.id.navigation_routes)
        val map = StandInMap.of(dashboard.requireViewById(R.id.routesListActivity_map_fragment))!!
        val routes = dashboard.requireViewById<RecyclerView>(R.id.routesListActivity_route_list)
        // Waits for two things before tapping: the Manning Dr marker on the map, and two rows in
        // the route list.
        awaitOnMain { map.markers.any { it.position == manningDr } && routes.layOut().childCount == 2 }
        if (stop != null) {
            map.click(stop)
            val title = dashboard.requireViewById<TextView>(R.id.routesListActivity_title_text)
            // The title ending in "serve Manning Dr" shows the tap reached the route list before a
            // row is opened.
            awaitOnMain { title.text.endsWith("serve Manning Dr") }
        }
        // Row 0 is taken to be NS, which opens route detail.
        routes.tapRow(0)
        return dashboard.startedNext(RouteDetailActivity::class.java)
    }

    private fun RouteDetailActivity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    /** The first arrival row of the card: its texts and the colour of its time. */
    private fun RouteDetailActivity.firstArrival(): Pair<List<String>, Int> {
        // Reads the first row of the arrival list, and fails with a null assertion error if the
        // list has no rows.
        val row = requireViewById<RecyclerView>(R.id.stop_info_arrival_predictions).layOut().getChildAt(0)!!
        val texts = listOf(R.id.headline, R.id.vehicleCapacity, R.id.arrivalTime, R.id.arrivalTimeLabel)
            .map { row.requireViewById<TextView>(it) }.filter { it.isShown }.map { it.text.toString() }
        // The colour is always read from arrivalTime, whichever texts are shown.
        return texts to row.requireViewById<TextView>(R.id.arrivalTime).currentTextColor
    }

    private fun color(id: Int) = ContextCompat.getColor(app, id)

    @Test
    fun aStopPickedOnTheRoutesTabShowsItsCardWithTheServersArrivalsItsFavoriteAndItsAlerts() {
        val screen = openNs()
        // NS's bus 1201 reaches Manning Dr in 3 minutes, 40% full: a countdown in the accent colour.
        awaitOnMain { screen.text(R.id.stop_info_name) == "Manning Dr" && screen.firstArrival().first.size == 4 }
        assertEquals("0.8 mi away", screen.text(R.id.stop_info_distance))
        val (texts, timeColor) = screen.firstArrival()
        assertEquals(listOf("1201", "40% full", "min"), listOf(texts[0], texts[1], texts[3]))
        // Either 2 or 3 minutes is accepted, since the countdown depends on the moment it is
        // worked out.
        assertTrue(texts[2], texts[2] in listOf("2", "3"))
        assertEquals(color(R.color.route_primary_accent), timeColor)

        // The favorite is stored with its route, which is then kept shown; the snackbar says so.
        screen.requireViewById<View>(R.id.favorite_button).performClick()
        awaitOnMain {
            // Compares pairs of raw stop id and route id; the single favorite must pair 5012 with
            // route 100.
            app.favoritedStopsMigrator.favoritedStopsDao.loadAll().blockingFirst().map { it.rawStopId to it.routeId } == listOf(5012 to 100)
        }
        awaitOnMain {
            // Reads route preferences through a database opened the way DatabaseModule builds it,
            // not through the app's own instance.
            openDatabase(app).getRoutePreferencesDao().loadAll().blockingFirst() ==
                listOf(RoutePreference(100, RoutePreference.Visibility.VISIBLE))
        }
        // The lookup is null-safe because the snackbar view does not exist until the snackbar
        // shows.
        awaitOnMain { screen.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == "Stop added to favorites" }

        // Manning Dr's detour shows in the alert ball, which opens the service alerts.
        val ball = screen.requireViewById<View>(R.id.alert_bell_button)
        awaitOnMain { ball.isShown }
        ball.performClick()
        // Tapping the alerts button must start ServiceAnnouncementDetailActivity next.
        screen.startedNext(ServiceAnnouncementDetailActivity::class.java)
    }

    @Test
    fun withoutAPickedStopTheNearestOneShowsItsScheduledTimeAsAClockTimeAndTheBuyPassLinkOpensTokenTransit() {
        // With no stop tapped, the card shows the stop that the app picks itself.
        val screen = openNs(stop = null)
        awaitOnMain { screen.text(R.id.stop_info_name) == "Franklin at Columbia" && screen.firstArrival().first.size == 3 }
        val (texts, timeColor) = screen.firstArrival()
        // Joins texts 1 and 2 into a clock time, for example "8:05" and "PM" into "8:05 PM".
        assertTrue(texts.toString(), "${texts[1]} ${texts[2]}".matches(Regex("\\d{1,2}:\\d{2} [AP]M")))
        assertEquals(color(R.color.gray_primary_text), timeColor)

        // The agency sells passes through Token Transit's app, opened on the agency's account.
        screen.requireViewById<View>(R.id.buy_pass_icon).performClick()
        awaitOnMain { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.token_button).performClick()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // Checks only the link's prefix and its "&a=tt-1" suffix, so the middle of the query
        // string can change freely.
        assertTrue(opened.dataString, opened.dataString!!.startsWith("https://tokentransit.com/app?") && opened.dataString!!.endsWith("&a=tt-1"))
    }

    /** The arrival notifications the server holds for this device: (route, stop, minutes). */
    private fun serverNotifications(): List<Triple<Int, Int, Int>> {
        val network = NetworkModule()
        val api = network.provideIxnoniaApi(network.provideIxnoniaRetrofit(network.provideIxnoniaBaseUrl(),
            network.provideOkHttpClient(null, HttpLoggingInterceptor.Level.NONE),
            network.provideConverterFactory(network.provideGson()), network.provideCallAdapterFactory()))
        // Runs a synchronous call on the calling thread, which is the main thread inside
        // awaitOnMain. body()!! fails the test on any response without a body.
        return api.getArrivalNotifications(FirebaseMessaging.getInstance().getToken().result).execute().body()!!
            .map { Triple(it.routeId, it.stopId, it.notifyDuration) }
    }

    @Test
    fun theBellAsksForTheNotificationPermissionFirstThenCreatesAndDeletesTheNotificationOnTheServer() {
        val screen = openNs()
        val bell = screen.requireViewById<View>(R.id.stop_alert_bell)
        // The bell is waited for until it is shown with the description for having no
        // notification.
        awaitOnMain { bell.isShown && bell.contentDescription == "Get arrival notifications" }

        bell.performClick()
        // The tap has to request POST_NOTIFICATIONS, and that permission alone, before any dialog
        // appears.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(screen).lastRequestedPermission.requestedPermissions.toList())
        // The rider allows it; back on the screen, the create dialog opens (5 minutes is the first
        // choice).
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Pausing and then resuming the screen plays the rider's return from the permission
        // prompt, which the screen answers by opening the create dialog.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(screen); callActivityOnResume(screen) }
        awaitOnMain { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.create_alert_button).performClick()
        // The defaults made on creation give route 100, stop 12 and 5 minutes. The wait also
        // requires the bell's description to change, so both the server and the screen must agree.
        awaitOnMain { serverNotifications() == listOf(Triple(100, 12, 5)) && bell.contentDescription == "Stop arrival notifications" }

        bell.performClick()
        // A tap on the bell with a notification held opens a dialog with a confirm button, which
        // is waited for before it is clicked.
        awaitOnMain { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.confirm_button) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
        // Deletion is done only once the server's list is empty and the bell is back to its first
        // description.
        awaitOnMain { serverNotifications().isEmpty() && bell.contentDescription == "Get arrival notifications" }
    }
}
