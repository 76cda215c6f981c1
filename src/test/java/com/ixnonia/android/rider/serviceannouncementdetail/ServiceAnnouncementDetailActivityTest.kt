/*
 * Walks the app under Robolectric from the dashboard to the service alert pager. It opens the
 * routes tab, taps a route row, then taps the alert badge on the first stop row of the route
 * detail. It checks the pager's alert title and the toolbar's position text before and after
 * paging down. The backing server is a ReplacementServerRule held as a class rule, so one server
 * instance serves every test in the class.
 */
package com.ixnonia.android.rider.serviceannouncementdetail

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.layOut
import com.ixnonia.android.rider.openTab
import com.ixnonia.android.rider.routedetail.RouteDetailActivity
import com.ixnonia.android.rider.sources.awaitOnMain
import com.ixnonia.android.rider.startDashboard
import com.ixnonia.android.rider.startedNext
import com.ixnonia.android.rider.tapRow
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServiceAnnouncementDetailActivityTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()
    }

    @Test
    fun theServiceAlertsOpenHighestPriorityFirstAndPageDown() {
        // The Manning Shuttle's one stop, Manning Dr, has the server's bench repair on the shuttle
        // (low, listed first) and NS's detour at the stop (high); its row's badge opens both.
        val dashboard = startDashboard()
        dashboard.openTab(R.id.navigation_routes)
        dashboard.requireViewById<RecyclerView>(R.id.routesListActivity_route_list).tapRow(1)
        val route = dashboard.startedNext(RouteDetailActivity::class.java)
        val stops = route.requireViewById<RecyclerView>(R.id.route_list)
        // The badge is shown only after the stops load and lay out, so the click waits until the
        // first row's badge is visible.
        awaitOnMain { stops.layOut().getChildAt(0)?.findViewById<View>(R.id.route_detail_alert_badge)?.isShown == true }
        stops.getChildAt(0).requireViewById<View>(R.id.route_detail_alert_badge).performClick()

        val pager = route.startedNext(ServiceAnnouncementDetailActivity::class.java)
        val title = pager.findViewById<TextView>(R.id.alert_title)
        val position = pager.findViewById<Toolbar>(R.id.app_bar)
        awaitOnMain { title.text == "Detour" }
        // The toolbar title carries the page's position among the stop's alerts, so the high
        // priority detour opens as 1 of 2.
        assertEquals("1 of 2", position.title)

        // Paging down moves to the lower priority bench repair, and the position text follows to 2
        // of 2.
        pager.findViewById<View>(R.id.down_button).performClick()
        awaitOnMain { title.text == "Bench repair" }
        assertEquals("2 of 2", position.title)
    }
}
