package com.ixnonia.android.rider.routedetail

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.dashboard.routes.RoutesFragment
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
class RouteDetailActivityTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()
    }

    /** The rows a list shows after a layout pass, each read by [read]. */
    private fun <T> rows(list: RecyclerView, read: (View) -> T): List<T> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { read(list.getChildAt(it)) }
    }

    @Test
    fun aRouteRowTapOpensTheRouteWithItsStopsTimesShapeAndBus() {
        // The rider is in Chapel Hill; the routes tab lists the nearby routes, NS first.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 35.913; longitude = -79.055 })
        backEnd.server.updatedVersion = 1
        val host = Robolectric.buildActivity(UpdateCheckActivity::class.java).setup().get()
        val tab = RoutesFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val routeList = tab.requireView().requireViewById<RecyclerView>(R.id.routesListActivity_route_list)
        awaitOnMain { rows(routeList) { it.requireViewById<TextView>(R.id.distance).text.toString() }.firstOrNull() == "Franklin - Southern Village" }

        rows(routeList) { it }.first().performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(RouteDetailActivity::class.java.name, started.component!!.className)
        assertEquals(100, started.getIntExtra(RouteDetailActivity.ROUTE_ID_KEY, -1))

        val screen = Robolectric.buildActivity(RouteDetailActivity::class.java, started).setup().get()
        val root = screen.window.decorView
        val stopList = root.findViewById<RecyclerView>(R.id.route_list)
        fun stops() = rows(stopList) { row ->
            row.requireViewById<TextView>(R.id.route_detail_stop_name).text.toString() to
                row.requireViewById<TextView>(R.id.route_detail_arrival_times).text.toString()
        }
        awaitOnMain { stops().count { it.second.isNotEmpty() } == 2 }

        assertEquals("NS: Franklin - Southern Village", root.findViewById<Toolbar>(R.id.toolbar).title.toString())
        // The stops in the route's order; the schedule serves Franklin at Columbia and Southern
        // Village (as "h:mm AM/PM"), not Manning Dr.
        val shown = stops()
        assertEquals(listOf("Franklin at Columbia", "Manning Dr", "Southern Village"), shown.map { it.first })
        assertTrue(shown[0].second, shown[0].second.matches(Regex("\\d{1,2}:\\d{2} [AP]M")))
        assertEquals("", shown[1].second)
        // The map stand-in holds the route's shape and its bus.
        val map = StandInMap.of(root.findViewById(R.id.map_container))!!
        awaitOnMain { map.markers.any { it.position == LatLng(35.905, -79.052) } }
        assertEquals(1, map.polylines.size)
    }
}
