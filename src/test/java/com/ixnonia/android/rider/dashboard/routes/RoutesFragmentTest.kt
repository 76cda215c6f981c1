package com.ixnonia.android.rider.dashboard.routes

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.sources.awaitOnMain
import com.ixnonia.android.rider.stubs.maps.StandInMap
import com.ixnonia.android.rider.updatecheck.UpdateCheckActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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

    private lateinit var fragment: RoutesFragment

    /**
     * The rider is in Chapel Hill with the location permission granted; the tab is added to the
     * launcher (the app's only BaseActivity until the dashboard comes in), whose update check finds
     * nothing to do.
     */
    private fun showRoutesTab(): StandInMap {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 35.913; longitude = -79.055 })
        backEnd.server.updatedVersion = 1
        val host = Robolectric.buildActivity(UpdateCheckActivity::class.java).setup().get()
        fragment = RoutesFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return StandInMap.of(fragment.requireView())!!
    }

    private fun rowsShown(): List<Row> {
        val list = fragment.requireView().requireViewById<RecyclerView>(R.id.routesListActivity_route_list)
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
}
