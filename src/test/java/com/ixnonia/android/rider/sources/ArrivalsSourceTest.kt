/*
 * Tests ArrivalsSource under Robolectric against hermes of ServerApis. Route ids come from
 * SelectedRouteIdSource, stops from StopSelectionSource and loaded routes from RouteStateTracker.
 * Polling runs on a TestScheduler, so time moves only when the test advances it, while API answers
 * arrive on their own threads. polledUntil bridges the two by triggering due actions on every
 * check until enough lists have arrived.
 */
package com.ixnonia.android.rider.sources

import android.app.Application
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import io.reactivex.rxjava3.observers.TestObserver
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArrivalsSourceTest {

    private val apis = ServerApis()
    private val clock = TestScheduler()
    private val routes = SelectedRouteIdSource()
    private val stops = StopSelectionSource()
    private val tracker = RouteStateTracker(routes, apis.hermes, AnalyticsEventLogger())
    private val source = ArrivalsSource(apis.hermes, stops, tracker, clock)

    @After
    fun tearDown() = apis.stop()

    /** Runs due polls until [count] lists have come back (the API answers on its own threads). */
    private fun <T : Any> TestObserver<T>.polledUntil(count: Int): List<T> {
        awaitOnMain {
            // Due polls run only when they are triggered, because the TestScheduler never advances
            // on its own.
            clock.triggerActions()
            values().size >= count
        }
        return values()
    }

    @Test
    fun arrivalsOfTheSelectedStopOnTheLoadedRouteArePolled() {
        val arrivals = source.getArrivals().test()
        routes.publishRouteId(100)
        // The selection's own id is unknown to the route; its raw id names the route's stop 12.
        stops.selectStop(StopSelectionSource.StopIdAndName(999, 5012, "Manning Dr"))

        // The raw id 5012 must resolve to the route's stop 12, which gives one list for route 100
        // at stop 12.
        assertEquals(listOf(100 to 12), arrivals.polledUntil(1).single().map { it.routeId to it.stopId })
        // The route's agency sells fares through a Token Transit deep link.
        assertTrue(Firebase.analytics.events.any { it.first == "fr_deeplink_enabled_agency_loaded" })

        val polls = source.loadArrivalsForStop(100, 12).test()
        polls.polledUntil(1)
        // Moving the clock 15 seconds must make one more poll due, bringing the count from one
        // list to two.
        clock.advanceTimeBy(15, TimeUnit.SECONDS)
        assertEquals(2, polls.polledUntil(2).size)
    }

    @Test
    fun stopArrivalsCoverEveryRouteAndAFailedPollEmitsNothing() {
        val unknown = source.loadArrivals(999).test()
        val stop = source.loadArrivals(12).test()

        // Stop 12 must yield arrivals for both routes, 100 and 101, in a single list.
        assertEquals(listOf(100, 101), stop.polledUntil(1).single().map { it.routeId })
        // For stop 999 the stream stays silent: no list, no error and no completion.
        unknown.assertNoValues().assertNoErrors().assertNotComplete()
    }
}
