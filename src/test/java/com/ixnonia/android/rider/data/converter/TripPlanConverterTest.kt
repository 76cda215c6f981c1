/*
 * Runs TripPlanConverter over trip plans and checks, field by field, the in-trip steps it
 * produces. convert wires the converter from helpers built on the Robolectric application and an
 * unstarted activity, and always converts toward the same destination. The first test fetches a
 * walk, ride, walk plan from the servers ServerApis runs, which tearDown stops after each test.
 * The second doubles one transit leg from samplePlan to check the transfer step.
 */
package com.ixnonia.android.rider.data.converter

import android.app.Application
import com.google.android.gms.maps.model.LatLng
import com.ixnonia.android.rider.api.ixnonia.response.TripPlan
import com.ixnonia.android.rider.api.samplePlan
import com.ixnonia.android.rider.data.AlightInfo
import com.ixnonia.android.rider.data.GooglePlace
import com.ixnonia.android.rider.sources.ServerApis
import com.ixnonia.android.rider.tripplanner.intrip.PlanStep
import com.ixnonia.android.rider.tripplanner.intrip.PlanStep.StepEvent.ARRIVE
import com.ixnonia.android.rider.tripplanner.intrip.PlanStep.StepEvent.DEPART
import com.ixnonia.android.rider.tripplanner.intrip.TripInstructionFormatter
import com.ixnonia.android.rider.updatecheck.UpdateCheckActivity
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DistanceCalculator
import com.ixnonia.android.rider.util.LocalizedFormatter
import com.ixnonia.android.rider.util.MapBoundsCalculator
import com.ixnonia.android.rider.util.MapOverlayBuilder
import com.ixnonia.android.rider.util.PathDecoder
import com.ixnonia.android.rider.util.TimeHelper
import com.ixnonia.android.rider.util.TripTimeCalculator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.locationtech.jts.io.geojson.GeoJsonReader
import org.locationtech.jts.io.geojson.GeoJsonWriter
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripPlanConverterTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val apis = ServerApis()
    private val destination = GooglePlace("Manning Hall", "Manning Dr, Chapel Hill", 35.9025, -79.0505)
    /**
     * The expected time descriptions are formatted with this, so they match only if the converter
     * also writes times as hour and minute in the default locale.
     */
    private val time = SimpleDateFormat("h:mm a", Locale.getDefault())

    @After
    fun tearDown() = apis.stop()

    private fun convert(plan: TripPlan): List<PlanStep> {
        val decoder = PathDecoder()
        val colors = ColorResolver(app)
        // The activity is only built, not created or started, before it goes to the converter.
        return TripPlanConverter(Robolectric.buildActivity(UpdateCheckActivity::class.java).get(), TripTimeCalculator(),
            TripInstructionFormatter(DistanceCalculator(app), LocalizedFormatter(app, TimeHelper(app), SimpleDateFormat("yyyy"))),
            MapOverlayBuilder(app, colors, MapBoundsCalculator(decoder), decoder, GeoJsonReader(), GeoJsonWriter()),
            decoder, colors).convert(plan, destination)
    }

    @Test
    fun aWalkRideWalkPlanFromTheServerGivesWalkDepartRideAlightWalkAndArriveSteps() {
        // Formats the current instant as a UTC timestamp with a numeric offset, the time the plan
        // query is made for.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // Takes the second plan returned; destructuring its legs below throws unless it has at
        // least three, here a walk, a ride and a walk.
        val plan = apis.ixnonia.getTripPlans(format.format(Date()), 35.9135, -79.0565, 35.9025, -79.0505).blockingFirst()[1]
        val (walkTo, ride, walkOn) = plan.legs
        val details = ride.transitDetails!!

        val steps = convert(plan)

        // Three legs give six steps: the first walk, the bus leaving, the ride, getting off, the
        // walk to the destination and the arrival; only the bus leaving is a DEPART.
        assertEquals(listOf(ARRIVE, DEPART, ARRIVE, ARRIVE, ARRIVE, ARRIVE), steps.map { it.event })
        assertEquals(listOf("Walk to Franklin at Columbia", "${details.route.agency.name} Bus NS",
            "Ride for ${ride.duration / 60} min", "Get off the bus at Manning Dr", "Walk to your destination",
            "Arrive at Manning Hall"), steps.map { it.instruction })
        assertEquals(listOf("Towards Southern Village", "Next, get off the bus at Manning Dr",
            "Next, walk to your destination"), steps.subList(1, 4).map { it.subInstruction })
        assertEquals("Manning Dr, Chapel Hill", steps.last().subInstruction)
        // Walks this short are told in feet.
        assertTrue(steps[0].subInstruction!!, steps[0].subInstruction!!.matches(Regex("Walk \\d+ feet")))
        // The final arrival is the bus's arrival time plus the last walk's duration in seconds; a
        // 300-second walk, for example, moves it 300,000 ms later.
        val arrival = Date(details.arrival.timestamp.time + walkOn.duration * 1000L)
        assertEquals(listOf("The bus leaves at", "Leave at", "Arrive at", "Arrive at", "Arrive at", "Arrive at")
            .zip(listOf(details.departure.timestamp, details.departure.timestamp, details.arrival.timestamp,
                details.arrival.timestamp, arrival, arrival)) { text, at -> "$text ${time.format(at)}" },
            steps.map { it.legInfo.timeDescription })
        // Progress within each leg: the walk starts at 0, the ride steps through 0.05, 0.5 and
        // 0.95, the last walk restarts at 0, and the arrival is 1.
        assertEquals(listOf(0f, 0.05f, 0.5f, 0.95f, 0f, 1f), steps.map { it.legInfo.percentComplete })
        assertEquals(listOf(null, null, null, AlightInfo("Bus", "Manning Dr", details.arrival.position), null, null),
            steps.map { it.alightInfo })
        assertEquals(listOf(walkTo.walkingDetails!!.steps!!.single().endPosition, details.departure.position,
            details.arrival.position, details.arrival.position, walkOn.endPosition, LatLng(35.9025, -79.0505)),
            steps.map { it.position })
        assertEquals(walkTo.endPosition.latitude, steps[0].polylinePoints!!.last().latitude, 1e-5)
        // Every step but the final arrival carries a map style.
        assertEquals(listOf(false, false, false, false, false, true), steps.map { it.mapStyle == null })
    }

    @Test
    fun aTransitLegFollowedByAnotherGetsATransferStepBeforeItsRide() {
        val ride = samplePlan().legs[1]
        // The same transit leg twice with no walk between, so the second ride follows a transit
        // leg directly.
        val steps = convert(samplePlan().copy(legs = arrayOf(ride, ride)))

        // Each leg yields four steps opening with DEPART; only step 1 carries the transfer flag,
        // and its texts say to stay on board and name the next bus.
        assertEquals(listOf(DEPART, ARRIVE, ARRIVE, ARRIVE, DEPART, ARRIVE, ARRIVE, ARRIVE), steps.map { it.event })
        assertEquals(listOf(0, 1, 0, 0, 0, 0, 0, 0), steps.map { it.transferFlag })
        assertEquals("Stay on board", steps[1].instruction)
        assertEquals("Get off the bus and transfer to the Chapel Hill Transit bus NS", steps[1].subInstruction)
    }
}
