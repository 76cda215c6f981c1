/*
 * Tests RouteAlertsSource under Robolectric. Publishing route 100 through SelectedRouteIdSource
 * lets RouteStateTracker load the route from hermes, and then both the route and stop alert
 * streams must carry alert sa-1. The trampoline scheduler runs the source's own work on the
 * calling thread, but API answers still arrive on other threads, so the test waits with
 * awaitValueMatching.
 */
package com.ixnonia.android.rider.sources

import android.app.Application
import com.ixnonia.android.rider.data.ServiceAnnouncement.FixedRouteServiceAlert.Cause
import com.ixnonia.android.rider.data.ServiceAnnouncement.FixedRouteServiceAlert.Priority
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouteAlertsSourceTest {

    private val apis = ServerApis()
    private val routes = SelectedRouteIdSource()
    private val stops = StopSelectionSource()
    private val source = RouteAlertsSource(RouteStateTracker(routes, apis.hermes, AnalyticsEventLogger()), stops,
        Schedulers.trampoline(), apis.hermes)

    @After
    fun tearDown() = apis.stop()

    @Test
    fun alertsOfTheLoadedRouteAndOfTheSelectedStopComeFromTheAgencyInbox() {
        val forRoute = source.alertsForRoute.test()
        val forStop = source.alertsForStop.test()
        routes.publishRouteId(100)

        // The route's alert list must hold exactly one alert, which single() checks as it takes
        // it.
        val alert = forRoute.awaitValueMatching { it.isNotEmpty() }.single()
        assertEquals(listOf("sa-1", "Chapel Hill Transit"), listOf(alert.id, alert.agencyLongName))
        assertEquals(Priority.HIGH to Cause.CONSTRUCTION, alert.priority to alert.cause)
        assertEquals(listOf(100) to listOf(12), alert.routeIds to alert.stopIds)

        // sa-1 names route 100 and stop 12, so it holds for any stop the route serves.
        stops.selectStop(StopSelectionSource.StopIdAndName(13, 5013, "Southern Village"))
        // A predicate of true takes the first list that arrives for the newly selected stop.
        assertEquals(listOf("sa-1"), forStop.awaitValueMatching { true }.map { it.id })
    }
}
