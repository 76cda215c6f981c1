/*
 * Checks the pure display and decision rules behind the ride card, ride detail and confirm pickup.
 * The rides come from server-shaped JSON parsed with the app's own Gson. The card formatter is
 * built on the real Robolectric context, with its string and time formatting. Status text,
 * effective status, cancellability, ETA text, the confirm-pickup distance threshold and the
 * long-wait confirmation are each fed chosen inputs and compared with the exact expected results.
 */
package com.ixnonia.android.rider.ridedetail

import org.robolectric.RuntimeEnvironment
import android.content.Context
import app.di2.AppModule
import com.google.android.gms.maps.model.LatLng
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandRide
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandService
import com.ixnonia.android.rider.card.ondemandride.OnDemandRideCardFormatter
import com.ixnonia.android.rider.data.GooglePlace
import com.ixnonia.android.rider.rideconfig.RideConfigInteractor.RideConfigPlace
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupPresenter2
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupState
import com.ixnonia.android.rider.rideconfig.confirmpickup.PickupParams
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DistanceCalculator
import com.ixnonia.android.rider.util.DrawableUtils
import com.ixnonia.android.rider.util.LocalizedFormatter
import com.ixnonia.android.rider.util.StopMarkerIconCache
import com.ixnonia.android.rider.util.TimeHelper
import app.di2.NetworkModule
import android.app.Application
import com.ixnonia.android.rider.util.MapBoundsCalculator
import com.ixnonia.android.rider.util.MapOverlayBuilder
import com.ixnonia.android.rider.util.PathDecoder
import org.locationtech.jts.io.geojson.GeoJsonReader
import org.locationtech.jts.io.geojson.GeoJsonWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import com.ixnonia.android.rider.ReplacementServerRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ride.RideStatus
import com.ixnonia.android.rider.api.ixnonia.response.EstimatedWaitTimeResponse
import com.ixnonia.android.rider.rideconfig.RideConfirmState
import com.ixnonia.android.rider.rideconfig.WaitTimeMapper

/** The rules the ride card, ride detail and confirm pickup rest on. */
@RunWith(RobolectricTestRunner::class)
class RideRulesTest {

    /**
     * The class rule keeps the replacement server up while the app context and its modules are
     * built for these tests.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    private val colors = ColorResolver(context)
    private val strings = LocalizedFormatter(context, TimeHelper(context), AppModule(context as Application).provideManateeFormat())
    /**
     * The formatter is built from the same strings and colours that the assertions use, so
     * expected values come from the same resources.
     */
    private val formatter = OnDemandRideCardFormatter(strings, DrawableUtils(context), colors)

    /** A Night Owl ride as the server sends it, with [fields] (JSON members) over the defaults. */
    private fun ride(fields: String): OnDemandRide = NetworkModule().provideGson().fromJson("""{"rideId": "r", "agency":
        "chapelhill", "agencyLongName": "Chapel Hill Transit", "serviceId": "ch-night", "serviceName": "Night Owl",
        "serviceColor": "#7B1FA2", "status": "pending", "pickup": {"address": "100 E Franklin St"},
        "dropoff": {"address": "101 Manning Dr"}, "rider": {"username": "rider1"}, $fields}""", OnDemandRide::class.java)

    /**
     * Fixed instants with an explicit +0000 offset; the dropoff is 35 minutes after the pickup.
     */
    private val pickupAt = "2030-01-02T15:05:00+0000"
    private val dropoffAt = "2030-01-02T15:40:00+0000"

    @Test
    fun aRidesStatusGivesItsTextColourAndWhetherItCanBeCancelled() {
        // Each case must agree on all three outputs at once: the text, the effective status and
        // whether the ride can be cancelled.
        fun check(ride: OnDemandRide, canceled: Boolean, text: String, status: RideStatus, cancellable: Boolean) {
            assertEquals(text, formatter.getRideStatusText(ride, canceled))
            assertEquals(status, formatter.getEffectiveRideStatus(ride, canceled))
            assertEquals(cancellable, formatter.isCancellable(ride, canceled))
        }
        // An unknown member leaves every default in place, so this is a plain pending ride.
        val booked = ride(""""x": 0""")
        check(booked, false, "Booked", RideStatus.BOOKED, true)
        // Canceled on this device: canceled whatever the server still says.
        check(booked, true, "Canceled", RideStatus.CANCELED, false)
        // A schedule with a pickup time and a vehicle turns a pending ride into one en route, and
        // the text names the vehicle by its callName.
        check(ride(""""schedule": {"pickup": {"timestamp": "$pickupAt", "interimStopCount": 0},
            "vehicle": {"vehicle_id": "v1", "callName": "Van 7"}}"""), false, "Van 7 is on the way", RideStatus.DRIVER_EN_ROUTE, true)
        // In progress with an empty schedule still reads as on the trip, and the ride can no
        // longer be cancelled.
        check(ride(""""status": "in_progress", "schedule": {}"""), false, "On the trip", RideStatus.ON_TRIP, false)
        // A no_show status is shown as canceled by the driver, and it cannot be cancelled.
        check(ride(""""status": "no_show""""), false, "Canceled by the driver", RideStatus.CANCELED_BY_DRIVER, false)
        // Live rides, waiting ones, stopped ones and those waiting for approval each have their colour.
        assertEquals(setOf(R.color.ride_status_live, R.color.ride_status_booked, R.color.ride_status_stopped,
            R.color.ride_status_attention, R.color.ride_status_inactive), RideStatus.values().map { it.color }.toSet())
        // En route and on trip share the live colour, while booked and canceled differ.
        assertEquals(RideStatus.DRIVER_EN_ROUTE.color, RideStatus.ON_TRIP.color)
        assertTrue(RideStatus.BOOKED.color != RideStatus.CANCELED.color)
    }

    @Test
    fun theEtaIsThePickupTimeUntilTheRideStartsThenTheDropoffTime() {
        val times = """"pickup": {"timestamp": "$pickupAt", "interimStopCount": 2},
            "dropoff": {"timestamp": "$dropoffAt", "interimStopCount": 3}"""
        // Both rides carry the same two stop times; only their status differs.
        val scheduled = ride(""""schedule": {$times}""")
        val onTrip = ride(""""status": "in_progress", "schedule": {$times}""")
        // The expected text is formatted with the same formatter and pattern, so the check does
        // not depend on the device's time zone.
        val pickupText = strings.formatDatePattern(scheduled.schedule!!.pickup!!.timestamp!!, "h:mm a")
        val dropoffText = strings.formatDatePattern(onTrip.schedule!!.dropoff!!.timestamp!!, "h:mm a")
        assertEquals(pickupText, formatter.getEtaText(scheduled, false))
        assertEquals(dropoffText, formatter.getEtaText(onTrip, false))
        // A pickup ETA never falls back to the dropoff time.
        assertEquals("No ETA", formatter.getEtaText(ride(""""schedule": {"dropoff": {"timestamp": "$dropoffAt", "interimStopCount": 0}}"""), false))
        // A ride canceled on this device shows no ETA at all, even though it has a pickup time.
        assertEquals("", formatter.getEtaText(scheduled, true))
    }

    @Test
    fun confirmPickupTurnsRedPastOneHundredMetresFromTheStop() {
        // The presenter is built from real utilities so the distance and colour rules run as in
        // the app.
        val model = ConfirmPickupPresenter2(StopMarkerIconCache(DrawableUtils(context)), DistanceCalculator(context), colors,
            MapOverlayBuilder(context, colors, MapBoundsCalculator(PathDecoder()), PathDecoder(), GeoJsonReader(), GeoJsonWriter()))
        val service = NetworkModule().provideGson().fromJson("""{"serviceId": "ch-night", "name": "Night Owl",
            "color": "#7B1FA2"}""", OnDemandService::class.java)
        val stop = LatLng(35.9132, -79.0558)
        // The service colour given here is the one the button uses inside the allowed distance.
        val params = PickupParams(RideConfigPlace.RideConfigGooglePlace(GooglePlace("Franklin St", "100 E Franklin St",
            stop.latitude, stop.longitude)), service, null, 4)
        // Moves the rider north of the stop by a distance in metres, taking a degree of latitude
        // as about 111,195 m. For example, 95 m becomes 95 / 111195 ≈ 0.000854°.
        fun at(metersNorth: Double) = ConfirmPickupState(params, LatLng(stop.latitude + metersNorth / 111_195, stop.longitude))
        assertTrue(model.isWithinPickupDistance(at(95.0)))
        // 95 m is inside the limit and 105 m is outside it, so the cutoff lies between them, at
        // the 100 m the test name gives.
        assertFalse(model.isWithinPickupDistance(at(105.0)))
        // Outside the limit the button is the default red; inside it, the button takes the
        // service's own colour.
        assertEquals(colors.getColor(R.color.red_default), model.getButtonBackgroundColor(at(105.0)))
        assertEquals(colors.parseColorOrDefault("#7B1FA2"), model.getButtonBackgroundColor(at(95.0)))
    }

    @Test
    fun aWaitOfHalfAnHourOrMoreIsConfirmedBeforeBooking() {
        // Waits are given in seconds: 1799 s stays idle, while 1800 s (30 minutes) needs
        // confirmation, carrying 30 as the minutes.
        assertEquals(RideConfirmState.Idle(), WaitTimeMapper.apply(EstimatedWaitTimeResponse(1799)))
        assertEquals(RideConfirmState.NeedsConfirmation(30), WaitTimeMapper.apply(EstimatedWaitTimeResponse(1800)))
    }
}
