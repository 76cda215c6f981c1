package com.ixnonia.android.rider.routedetail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.openTab
import com.ixnonia.android.rider.sources.awaitOnMain
import com.ixnonia.android.rider.startDashboard
import com.ixnonia.android.rider.startedNext
import com.ixnonia.android.rider.tapRow
import com.ixnonia.android.rider.stubs.maps.StandInMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        val dashboard = startDashboard()
        dashboard.openTab(R.id.navigation_routes)
        val routeList = dashboard.requireViewById<RecyclerView>(R.id.routesListActivity_route_list)
        awaitOnMain { rows(routeList) { it.requireViewById<TextView>(R.id.distance).text.toString() }.firstOrNull() == "Franklin - Southern Village" }

        routeList.tapRow(0)
        val screen = dashboard.startedNext(RouteDetailActivity::class.java)
        assertEquals(100, screen.intent.getIntExtra(RouteDetailActivity.ROUTE_ID_KEY, -1))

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

        // The mode button's icon, like its description, names the mode that a tap switches to.
        val toggle = root.findViewById<ImageView>(R.id.toggle_display_mode)
        assertEquals(R.drawable.ic_list, shadowOf(toggle.drawable).createdFromResId)
        toggle.performClick()
        awaitOnMain { shadowOf(toggle.drawable).createdFromResId == R.drawable.ic_map }
    }
}
