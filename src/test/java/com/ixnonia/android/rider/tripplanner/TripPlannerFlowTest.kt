package com.ixnonia.android.rider.tripplanner

import android.app.DatePickerDialog
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.dashboard.DashboardActivity
import com.ixnonia.android.rider.layOut
import com.ixnonia.android.rider.moveDeviceTo
import com.ixnonia.android.rider.openTab
import com.ixnonia.android.rider.pudosearch.PudoSearchActivity
import com.ixnonia.android.rider.rideconfig.RideConfigActivity
import com.ixnonia.android.rider.sources.awaitOnMain
import com.ixnonia.android.rider.startDashboard
import com.ixnonia.android.rider.startedNext
import com.ixnonia.android.rider.stubs.maps.StandInMap
import com.ixnonia.android.rider.tripplanner.intrip.InTripActivity
import com.ixnonia.android.rider.tripplanner.tripoptions.TripOptionsActivity
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The trip planner as a rider reaches it: a place picked on the Search tab, the server's plans from
 * the rider's location to it, a transit plan followed on the in-trip screen.
 */
@RunWith(RobolectricTestRunner::class)
class TripPlannerFlowTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()

        // A block north-west of the NS stop Franklin at Columbia; the rider goes to UNC Hospitals,
        // beside its stop Manning Dr.
        private val HOME = 35.914 to -79.057
        private val BOARDING_STOP = 35.913 to -79.056
        private val ALIGHTING_STOP = 35.902 to -79.05
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun RecyclerView.rowWith(text: String): View? =
        layOut().let { (0 until childCount).map(::getChildAt).firstOrNull { row -> texts(row).any { text in it } } }

    /** The Search tab, "Hospitals" typed and UNC Hospitals picked. */
    private fun openTripOptions(): TripOptionsActivity {
        val dashboard = startDashboard(locationAt = HOME)
        dashboard.openTab(R.id.navigation_search)
        dashboard.findViewById<EditText>(R.id.search_input).setText("Hospitals")
        val results = dashboard.findViewById<RecyclerView>(R.id.search_list)
        awaitOnMain { results.rowWith("UNC Hospitals") != null }
        results.rowWith("UNC Hospitals")!!.performClick()
        // The pick is saved as a recent first, on another thread.
        return dashboard.startedNext(TripOptionsActivity::class.java)
    }

    /** The trip options' NS plan, tapped. */
    private fun openInTrip(): InTripActivity {
        val options = openTripOptions()
        val cards = options.findViewById<RecyclerView>(R.id.recycler_view)
        awaitOnMain { cards.rowWith("NS") != null }
        cards.rowWith("NS")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return options.startedNext(InTripActivity::class.java)
    }

    /** A location fix the app takes: the location source asks for one at most every 5 s. */
    private fun moveTo(point: Pair<Double, Double>) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        moveDeviceTo(point.first, point.second)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPlacePickedOnTheSearchTabShowsTheServersPlansFromTheRidersLocation() {
        val options = openTripOptions()
        val cards = options.findViewById<RecyclerView>(R.id.recycler_view)
        awaitOnMain { (cards.adapter?.itemCount ?: 0) == 4 }

        assertEquals("Your location", options.findViewById<TextView>(R.id.origin_text).text.toString())
        assertEquals("UNC Hospitals", options.findViewById<TextView>(R.id.destination_text).text.toString())
        assertEquals("Leaving now", options.findViewById<TextView>(R.id.departure_time_text).text.toString())
        // The ride arrives first, so its card leads: walk, NS, walk, for the route's fare.
        val ride = texts(cards.layOut().getChildAt(0))
        assertTrue(ride.toString(), "NS" in ride && "$1.50" in ride)
        // The campus ride and the walk next, Night Owl (half an hour's wait) last.
        val walk = texts(cards.getChildAt(2))
        assertTrue(walk.toString(), "No fare" in walk)

        // The destination field searches for another one, and the place picked there is the new destination.
        options.findViewById<View>(R.id.destination_text).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(options).peekNextStartedActivityForResult()
        val search = options.startedNext(PudoSearchActivity::class.java)
        val results = search.findViewById<RecyclerView>(R.id.search_results_list)
        // Before anything is typed it lists the recent picks: the place picked on the Search tab.
        awaitOnMain { results.rowWith("Recent") != null && results.rowWith("UNC Hospitals") != null }
        search.findViewById<EditText>(R.id.search_field).setText("Franklin")
        awaitOnMain { results.rowWith("Franklin Street") != null }
        results.rowWith("Franklin Street")!!.performClick()
        awaitOnMain { search.isFinishing }
        shadowOf(options).receiveResult(request.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        awaitOnMain { options.findViewById<TextView>(R.id.destination_text).text.toString() == "Franklin Street" }
    }

    @Test
    fun anOnDemandPlanShowsForATripInsideAServicesAreaAndOpensRideConfigWithItsPlaces() {
        val options = openTripOptions()
        val cards = options.findViewById<RecyclerView>(R.id.recycler_view)
        awaitOnMain { cards.rowWith("Campus Rider") != null }
        // The ride's card gives its pickup window.
        val ride = texts(cards.rowWith("Campus Rider")!!)
        assertTrue(ride.toString(), ride.any { it.matches(Regex("Pickup between \\d+:\\d\\d–\\d+:\\d\\d [AP]M, \\w+ \\d+")) })
        cards.rowWith("Campus Rider")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val rideConfig = options.startedNext(RideConfigActivity::class.java)
        awaitOnMain { rideConfig.findViewById<TextView>(R.id.dropoff_field).text.toString() == "UNC Hospitals" }
        assertEquals("Your location", rideConfig.findViewById<TextView>(R.id.pickup_field).text.toString())
    }

    @Test
    fun aDepartureTimePickedAsksForPlansLeavingThen() {
        val options = openTripOptions()
        val cards = options.findViewById<RecyclerView>(R.id.recycler_view)
        awaitOnMain { (cards.adapter?.itemCount ?: 0) == 4 }

        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        options.findViewById<View>(R.id.departure_time_text).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            updateDate(tomorrow[Calendar.YEAR], tomorrow[Calendar.MONTH], tomorrow[Calendar.DAY_OF_MONTH])
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).run {
            updateTime(8, 0)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }

        // The plans are asked for again, leaving tomorrow at 8:00 to the minute: each card says when to leave.
        val leave = "Leave 8:00 AM, " + SimpleDateFormat("MMM d").format(tomorrow.time)
        awaitOnMain { cards.rowWith(leave) != null && cards.adapter!!.itemCount == 4 }
        tomorrow.set(Calendar.HOUR_OF_DAY, 8)
        tomorrow.set(Calendar.MINUTE, 0)
        tomorrow.set(Calendar.SECOND, 0)
        assertEquals(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(tomorrow.time), backEnd.server.tripPlanDepartures.last())
        assertEquals(SimpleDateFormat("MMM d, yyyy").format(tomorrow.time),
            options.findViewById<TextView>(R.id.departure_time_text).text.toString())
    }

    @Test
    fun aTransitPlanOpensInTripAndItsStepsAdvanceWithTheRidersLocation() {
        val trip = openInTrip()
        val pager = trip.findViewById<ViewPager>(R.id.view_pager)
        val map = StandInMap.of(trip.supportFragmentManager.findFragmentById(R.id.map_view)!!.requireView())!!
        assertEquals(6, pager.adapter!!.count)
        assertEquals(0, pager.currentItem)
        assertTrue(map.polylines.isNotEmpty() && map.polygons.size == 3)

        moveTo(BOARDING_STOP)
        assertEquals(1, pager.currentItem)
        // On the bus, away from the stop: ride to Manning Dr.
        moveTo(35.9105 to -79.0545)
        assertEquals(2, pager.currentItem)
        // Near Manning Dr: get off there; at the stop: walk on.
        moveTo(35.9045 to -79.0512)
        assertEquals(3, pager.currentItem)
        moveTo(ALIGHTING_STOP)
        assertEquals(4, pager.currentItem)
    }

    @Test
    fun aWalkingStepShowsTheDistanceLeftAlongItsPath() {
        val pager = openInTrip().findViewById<ViewPager>(R.id.view_pager)
        fun firstCard() = texts(pager.getChildAt(0))

        // Most of the walk to the stop behind: the distance left, then what comes next.
        moveTo(35.9132 to -79.0562)
        assertTrue(firstCard().toString(), firstCard()[0].matches(Regex("Walk \\d+ feet")) &&
            firstCard()[1].startsWith("Next, "))
        // Farther from the stop than the walk is long: the instruction, then the distance.
        moveTo(35.9155 to -79.0585)
        assertEquals("Walk to Franklin at Columbia", firstCard()[0])
        assertTrue(firstCard()[1], firstCard()[1].endsWith(" mi"))
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun nearingTheStopToLeaveTheBusAtShowsTheAlightAlert() {
        openInTrip()
        moveTo(BOARDING_STOP)
        moveTo(35.9045 to -79.0512)

        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, notifications.size)
        assertEquals("CHANNEL_IN_TRIP", notifications.single().channelId)
        assertEquals("Get ready to leave the Bus at Manning Dr",
            shadowOf(notifications.single()).contentText.toString())
    }

    @Test
    fun aTripLeftRunningIsOfferedOnTheNextStartAndResumedInTrip() {
        openInTrip()

        val dashboard = startDashboard(locationAt = BOARDING_STOP)
        awaitOnMain { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val resumed = dashboard.startedNext(InTripActivity::class.java)
        assertEquals(6, resumed.findViewById<ViewPager>(R.id.view_pager).adapter!!.count)
    }
}
