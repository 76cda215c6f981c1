package com.ixnonia.android.rider.ridedetail

import android.content.DialogInterface
import android.os.Looper
import android.widget.ImageButton
import androidx.core.view.children
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandRide
import com.ixnonia.android.rider.dashboard.DashboardActivity
import com.ixnonia.android.rider.data.GooglePlace
import com.ixnonia.android.rider.rideconfig.RideConfigActivity
import com.ixnonia.android.rider.openTab
import com.ixnonia.android.rider.ridehistory.RideHistoryActivity
import com.ixnonia.android.rider.sources.awaitOnMain
import com.ixnonia.android.rider.startDashboard
import com.ixnonia.android.rider.startedNext
import com.ixnonia.android.rider.tapRow
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil.computeDistanceBetween
import com.ixnonia.android.rider.stubs.maps.StandInMap
import android.widget.TextView
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RideDetailActivityTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()
    }

    @Test
    fun aRideHistoryRowOpensTheRideLiveAndItsCancelReachesTheServer() {
        val token = signIn()
        // To be picked up now: the service's vehicle sets out for the pickup at once. Night Owl has a
        // pickup region, so ride config looks up the current location where it has no pickup.
        val rideId = bookOnServer(token, pickupAt = Date(), serviceId = "ch-night")
        val dashboard = startDashboard()
        dashboard.openTab(R.id.navigation_me)
        val cards = dashboard.requireViewById<RecyclerView>(R.id.me_recycler_view)
        // Once the rides are synced: alerts, ride history, the ride's card, feedback.
        awaitOnMain { cards.adapter!!.itemCount == 4 }
        cards.tapRow(1)
        val history = dashboard.startedNext(RideHistoryActivity::class.java)
        history.requireViewById<RecyclerView>(R.id.ride_history_view).tapRow(1)
        val detail = history.startedNext(RideDetailActivity::class.java)

        // The ride as the server has it: its vehicle on the way, to the dropoff stop.
        awaitOnMain { detail.cardStatus() == "Van 7 is on the way" }
        // The vehicle polled: its marker shows, and a later poll has it nearer the pickup.
        val map = StandInMap.of(detail.supportFragmentManager.findFragmentById(R.id.map)!!.requireView())!!
        fun vehicle() = map.markers.singleOrNull()?.position
        awaitOnMain { vehicle() != null }
        val first = vehicle()!!
        awaitOnMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); vehicle() != first }
        val pickup = LatLng(35.9132, -79.0558)
        assertTrue(computeDistanceBetween(vehicle(), pickup) < computeDistanceBetween(first, pickup))
        val toolbar = detail.findViewById<Toolbar>(R.id.toolbar)
        assertEquals("To 101 Manning Dr", toolbar.title.toString())

        // Return ride: ride config for the way back, from the ride's dropoff.
        toolbar.pick(R.id.returnRide)
        val back = shadowOf(detail).nextStartedActivity
        assertEquals(RideConfigActivity::class.java.name, back.component!!.className)
        assertEquals("101 Manning Dr", back.getParcelableExtra<GooglePlace>("key_pickup_place")!!.name)
        // Ride config opened from it keeps that pickup, though the service loads before the screen
        // has read its extras (io work run at once): the current location does not replace it.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val rideConfig = try {
            Robolectric.buildActivity(RideConfigActivity::class.java, back).setup().get()
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null)
        }
        awaitOnMain { rideConfig.findViewById<TextView>(R.id.dropoff_field).text.toString() == "100 E Franklin St" }
        assertEquals("101 Manning Dr", rideConfig.findViewById<TextView>(R.id.pickup_field).text.toString())

        // Cancel, confirmed: the server holds the ride canceled and the card says so.
        toolbar.pick(R.id.cancelRide)
        tapDialogButton(DialogInterface.BUTTON_POSITIVE)
        awaitOnMain { detail.cardStatus() == "Canceled" }
        assertEquals(OnDemandRide.Status.CANCELED, statusOnServer(token, rideId))
        // Once the server has it canceled, the agency can be called.
        val call = detail.findViewById<android.view.View>(R.id.contactAgencyButton)
        awaitOnMain { call.isShown }
        call.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("tel:919-555-0100", shadowOf(detail).nextStartedActivity.data.toString())

        // Close goes back to the dashboard.
        toolbar.children.filterIsInstance<ImageButton>().first().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DashboardActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
        assertTrue(detail.isFinishing)
    }
}
