package com.ixnonia.android.rider.stopmarkers

import android.graphics.Point
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.layOut
import com.ixnonia.android.rider.openTab
import com.ixnonia.android.rider.routedetail.RouteDetailActivity
import com.ixnonia.android.rider.sources.awaitOnMain
import com.ixnonia.android.rider.startDashboard
import com.ixnonia.android.rider.startedNext
import com.ixnonia.android.rider.stubs.maps.StandInMap
import com.ixnonia.android.rider.tapRow
import com.ixnonia.android.rider.views.map.TappableMapFragment
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StopMarkersPresenterTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()

        private val manningDr = LatLng(35.902, -79.05)
        private val southernVillage = LatLng(35.88, -79.065)
    }

    /** The place [pixels] to the right of [stop] on the map's screen as it stands now. */
    private fun GoogleMap.beside(stop: LatLng, pixels: Int): LatLng =
        projection.toScreenLocation(stop).let { projection.fromScreenLocation(Point(it.x + pixels, it.y)) }

    @Test
    fun onRouteDetailsMapATapBesideAStopOrOnItsMarkerSelectsItAndATapFartherAwayDoesNot() {
        // NS opened from the Routes tab of the dashboard the launcher opens, at the rider's nearest
        // stop, its stops shown as markers on the map.
        val dashboard = startDashboard()
        dashboard.openTab(R.id.navigation_routes)
        val routes = dashboard.requireViewById<RecyclerView>(R.id.routesListActivity_route_list)
        awaitOnMain { routes.layOut().childCount == 2 }
        routes.tapRow(0)
        val screen = dashboard.startedNext(RouteDetailActivity::class.java)
        val card = screen.requireViewById<TextView>(R.id.stop_info_name)
        val map = StandInMap.of(screen.requireViewById(R.id.map_container))!!
        awaitOnMain { card.text == "Franklin at Columbia" && map.markers.any { it.position == southernVillage && it.isVisible } }
        lateinit var googleMap: GoogleMap
        (screen.supportFragmentManager.findFragmentById(R.id.map) as TappableMapFragment).runOnMap { googleMap = it }

        // A tap beside a marker (out of the marker's own reach) selects the stop within 48 px.
        map.click(googleMap.beside(manningDr, 60))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Franklin at Columbia", card.text.toString())
        map.click(googleMap.beside(manningDr, 36))
        awaitOnMain { card.text == "Manning Dr" }

        // A tap on a stop's marker, which the map gives only to the marker's listener.
        map.click(southernVillage)
        awaitOnMain { card.text == "Southern Village" }
    }
}
