package com.ixnonia.android.rider.dashboard.routes

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.announcements.AnnouncementsActivity
import com.ixnonia.android.rider.comeBack
import com.ixnonia.android.rider.dashboard.DashboardActivity
import com.ixnonia.android.rider.openTab
import com.ixnonia.android.rider.sources.awaitOnMain
import com.ixnonia.android.rider.startDashboard
import com.ixnonia.android.rider.startedNext
import com.ixnonia.android.rider.stubs.maps.StandInMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RoutesFragmentTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()

        private val franklinAtColumbia = LatLng(35.913, -79.056)
        private val manningDr = LatLng(35.902, -79.05)
        private val southernVillage = LatLng(35.88, -79.065)
    }

    /** A route row as the list lays it out: its pill, its name and, when shown, its next arrival. */
    private data class Row(val title: String, val name: String, val arrival: String?)

    private lateinit var dashboard: DashboardActivity

    /** The rider is in Chapel Hill, where the dashboard the launcher opens shows the Routes tab. */
    private fun showRoutesTab(): StandInMap {
        dashboard = startDashboard()
        dashboard.openTab(R.id.navigation_routes)
        return StandInMap.of(dashboard.requireViewById(R.id.routesListActivity_map_fragment))!!
    }

    private fun rowsShown(): List<Row> {
        val list = dashboard.requireViewById<RecyclerView>(R.id.routesListActivity_route_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            fun text(id: Int) = row.requireViewById<TextView>(id).text.toString()
            val arrival = row.requireViewById<View>(R.id.item_content_container).takeIf { it.isVisible }
                ?.let { "${text(R.id.etaText)} ${text(R.id.status)}" }
            Row(text(R.id.name), text(R.id.distance), arrival)
        }
    }

    @Test
    fun theNearbyRoutesAreListedAndDrawnAndAStopTapShowsItsArrivals() {
        val map = showRoutesTab()

        // The comparison of the map's area lists both Chapel Hill routes; Raleigh's is far away.
        awaitOnMain { rowsShown().map { it.name } == listOf("Franklin - Southern Village", "Manning Shuttle") }
        // Both are shown on the map: NS's shape, the stops they serve and NS's bus, which the
        // vehicles endpoint finds by the agency's realtime id that the routes carry.
        awaitOnMain { map.markers.any { it.position == LatLng(35.905, -79.052) } }
        assertEquals(1, map.polylines.size)
        assertTrue(map.markers.map { it.position }.containsAll(listOf(franklinAtColumbia, manningDr, southernVillage)))
        // The scale label gives the map's half-diagonal in miles: a few, on a city map.
        val scale = dashboard.requireViewById<TextView>(R.id.routesListActivity_footer_text).text.toString()
        assertTrue(scale, Regex("([\\d.]+) miles?").matchEntire(scale)!!.groupValues[1].toDouble() < 10)

        // Tapping Manning Dr focuses it; the list keeps the routes serving it, with NS's bus
        // arriving in about 3 minutes (the shuttle only has a schedule, shown as no countdown).
        map.click(manningDr)
        awaitOnMain { rowsShown().any { it.arrival != null } }
        val rows = rowsShown()
        assertEquals(listOf("NS", ""), rows.map { it.title })
        assertTrue(rows[0].arrival, rows[0].arrival in listOf("2 min", "3 min"))
        assertEquals(null, rows[1].arrival)
        assertEquals(17f, map.camera.zoom)
    }

    @Test
    fun theAlertsBannerShowsTheVisibleAgencysUnreadAlertAndOpensTheAnnouncements() {
        showRoutesTab()
        // Chapel Hill Transit, shown and with alerts on, has one unread announcement.
        val banner = dashboard.requireViewById<View>(R.id.routesListActivity_alert_banner)
        awaitOnMain { banner.isVisible }
        banner.performClick()
        dashboard.startedNext(AnnouncementsActivity::class.java)
    }

    @Test
    fun aPlaceReturnedToTheDashboardIsLookedUpAndTheMapMovesThere() {
        val map = showRoutesTab()
        awaitOnMain { rowsShown().isNotEmpty() }
        shadowOf(dashboard).callOnActivityResult(0, Activity.RESULT_OK,
            Intent().putExtra("key_place_id", "place-southern-village").putExtra("key_place_name", "Southern Village"))
        awaitOnMain { map.camera.target == southernVillage && map.camera.zoom == 14f }
    }

    @Test
    fun theVotingPlacesOfTheMapsAddressArePinnedOnceEachWithItsWaysOfVotingAndTheStatesLink() {
        val map = showRoutesTab()
        // The map opens on the rider, near 100 E Franklin St, the address the device's geocoder
        // gives: the voter info asked for it pins the server's North Carolina voting places, the
        // library once though it serves early and election day voting.
        val places = listOf(LatLng(35.9311, -79.0358), LatLng(35.9101, -79.0753), LatLng(36.0726, -79.0998))
        awaitOnMain { map.markers.map { it.position }.filter { it in places }.sortedBy { it.latitude } == places.sortedBy { it.latitude } }
        assertEquals("100 E Franklin St, Chapel Hill, NC 27514", backEnd.server.voterInfoAddresses.last())

        map.click(places[0])
        awaitOnMain { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        fun text(id: Int) = dialog.findViewById<TextView>(id).text.toString()
        assertEquals("Chapel Hill Library", text(R.id.dialog_text_title))
        assertEquals("100 Library Dr, Chapel Hill, NC 27514\n\nVote here: early voting, election day voting", text(R.id.dialog_text_body))
        assertEquals("Visit North Carolina's election website", text(R.id.dialog_text_link))
        dialog.findViewById<View>(R.id.dialog_text_link).performClick()
        awaitOnMain { shadowOf(dashboard).peekNextStartedActivity() != null }
        assertEquals("https://elections.example/nc", shadowOf(dashboard).nextStartedActivity.dataString)
    }

    @Test
    fun backOnTheDashboardAVotingPlacesTapOpensOneDialog() {
        val map = showRoutesTab()
        val library = LatLng(35.9311, -79.0358)
        awaitOnMain { map.markers.any { it.position == library } }
        // The rider left the app and came back: the tab is stopped and started again.
        dashboard.comeBack()

        map.click(library)
        awaitOnMain { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
    }
}
