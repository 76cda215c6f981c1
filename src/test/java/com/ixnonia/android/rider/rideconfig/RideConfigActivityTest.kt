package com.ixnonia.android.rider.rideconfig

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import app.di2.AppModule
import java.time.Instant
import org.robolectric.RuntimeEnvironment
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.model.CameraPosition
import com.ixnonia.android.rider.login.LoginActivity
import com.ixnonia.android.rider.rideconfig.confirmation.RideConfirmationActivity
import com.ixnonia.android.rider.rideconfig.confirmpickup.ConfirmPickupActivity
import com.ixnonia.android.rider.ridedetail.RideDetailActivity
import com.ixnonia.android.rider.ridedetail.cardStatus
import com.ixnonia.android.rider.ridedetail.signIn
import com.ixnonia.android.rider.ridedetail.tapDialogButton
import com.ixnonia.android.rider.sources.openDatabase
import com.ixnonia.android.rider.views.TwoLineButton
import com.stripe.android.Stripe
import com.stripe.android.view.CardMultilineWidget
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.dashboard.DashboardActivity
import com.ixnonia.android.rider.layOut
import com.ixnonia.android.rider.openTab
import com.ixnonia.android.rider.pudosearch.PudoSearchActivity
import com.ixnonia.android.rider.sources.awaitOnMain
import com.ixnonia.android.rider.startDashboard
import com.ixnonia.android.rider.startedNext
import com.ixnonia.android.rider.stubs.maps.StandInMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class RideConfigActivityTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()
    }

    /** The billing stand-in declines again for the next test. */
    @After
    fun declineAgain() {
        Stripe.approves = false
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The dashboard on its OnDemand tab, for a rider at [at], once the tab shows its services. */
    private fun openOnDemandTab(at: Pair<Double, Double> = 35.913 to -79.055): DashboardActivity {
        val dashboard = startDashboard(locationAt = at)
        dashboard.openTab(R.id.navigation_ondemand)
        awaitOnMain { dashboard.text(R.id.on_demand_mapview_info_text) == "1 of 2" }
        return dashboard
    }

    private fun Activity.map(id: Int) = StandInMap.of((this as AppCompatActivity).supportFragmentManager.findFragmentById(id)!!.requireView())!!

    /** Opens the OnDemand tab's card of the service [name], paging to it as a rider does, and taps it. */
    private fun openServiceCard(name: String): RideConfigActivity {
        val dashboard = openOnDemandTab()
        val cards = dashboard.findViewById<RecyclerView>(R.id.on_demand_mapview_card_list)
        val shown = { (cards.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() }
        if (name !in cards.layOut().findViewHolderForAdapterPosition(shown())!!.itemView.texts()) {
            dashboard.findViewById<View>(R.id.on_demand_mapview_next_page_button).performClick()
        }
        awaitOnMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            cards.findViewHolderForAdapterPosition(shown())?.itemView?.texts()?.contains(name) == true
        }
        cards.findViewHolderForAdapterPosition(shown())!!.itemView.performClick()
        return dashboard.startedNext(RideConfigActivity::class.java)
    }

    /**
     * Sets the pickup time through the pickup marker's date and time pickers: tomorrow at [hour]
     * (the back end reads the time of day the app sends as UTC).
     */
    private fun RideConfigActivity.pickPickupTime(hour: Int) {
        val local = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        findViewById<View>(R.id.pickup_place_marker).findViewById<View>(R.id.pointOfDepartureMarkerButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            updateTime(hour, 0)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps [field], searches [query] in PUDO search, picks the row named [name] and hands the result back. */
    private fun RideConfigActivity.pick(field: Int, query: String, name: String) {
        tapField(field)
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(this).peekNextStartedActivityForResult()
        val search = startedNext(PudoSearchActivity::class.java)
        search.findViewById<EditText>(R.id.search_field).setText(query)
        val results = search.findViewById<RecyclerView>(R.id.search_results_list)
        awaitOnMain { results.layOut().rowNamed(name) != null }
        results.rowNamed(name)!!.performClick()
        awaitOnMain { search.isFinishing }
        shadowOf(this).receiveResult(request.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps [field] until it opens PUDO search: a tap before the screen's state has loaded does nothing. */
    private fun RideConfigActivity.tapField(field: Int) = awaitOnMain {
        shadowOf(this).peekNextStartedActivity() != null || run { findViewById<View>(field).performClick(); false }
    }

    private fun RecyclerView.rowNamed(name: String): View? =
        (0 until childCount).map(::getChildAt).firstOrNull { row -> row.texts().contains(name) }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun aServiceCardOpensRideConfigWherePudoSearchSetsPickupAndDropoffAndTheServersEstimateShows() {
        val rideConfig = openServiceCard("Night Owl")
        rideConfig.pickPickupTime(21)
        rideConfig.pick(R.id.pickup_field, "Franklin", "Franklin Street")
        awaitOnMain { rideConfig.text(R.id.pickup_field) == "Franklin Street" }
        rideConfig.pick(R.id.dropoff_field, "Hospitals", "UNC Hospitals")
        awaitOnMain { rideConfig.text(R.id.dropoff_field) == "UNC Hospitals" }
        awaitOnMain { rideConfig.text(R.id.subTitleText).startsWith("Dropoff between") }
        assertTrue(rideConfig.text(R.id.subTitleText), rideConfig.text(R.id.subTitleText)
            .matches(Regex("Dropoff between \\d{1,2}:\\d{2} and \\d{1,2}:\\d{2} [AP]M")))
    }

    @Test
    fun aTapOnTheOnDemandMapOpensRideConfigForTheShownServiceWhoseRestrictedSearchListsOnlyItsStops() {
        // Here Campus Rider, whose pickups are at its stops only, is the first service shown.
        val dashboard = openOnDemandTab(at = 35.905 to -79.05)
        // The tab draws the service's area: the dimmed world around it and its outline.
        awaitOnMain { dashboard.map(R.id.on_demand_mapview_map).polygons.isNotEmpty() }
        assertTrue(dashboard.map(R.id.on_demand_mapview_map).polylines.isNotEmpty())
        dashboard.map(R.id.on_demand_mapview_map).click(LatLng(35.91, -79.045))
        shadowOf(Looper.getMainLooper()).idle()
        val rideConfig = dashboard.startedNext(RideConfigActivity::class.java)

        rideConfig.tapField(R.id.pickup_field)
        val search = rideConfig.startedNext(PudoSearchActivity::class.java)
        val results = search.findViewById<RecyclerView>(R.id.search_results_list)
        awaitOnMain { results.layOut().rowNamed("UNC Hospitals") != null }
        val texts = (0 until results.childCount).flatMap { results.getChildAt(it).texts() }
        assertTrue(texts.toString(), "This service picks up only at its stops." in texts)
        // Neither the agency's other stop nor places are offered.
        assertFalse(texts.toString(), "Franklin St" in texts || "Places" in texts)
    }

    @Test
    fun aStopTappedOnTheMapIsSetAsPickupOrDropoffAsTheServiceAllowsAndTheEstimateShowsOnlyWhileItRuns() {
        val rideConfig = openServiceCard("Night Owl")
        rideConfig.pickPickupTime(21)
        // Night Owl drops off at UNC Hospitals but does not pick up there.
        val map = rideConfig.map(R.id.map_fragment)
        awaitOnMain { map.markers.any { it.position == LatLng(35.9023, -79.05) } }
        map.click(LatLng(35.9023, -79.05))
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog()
        assertFalse(sheet.findViewById<View>(R.id.set_as_pickup).isEnabled)
        sheet.findViewById<View>(R.id.set_as_dropoff).performClick()
        awaitOnMain { rideConfig.text(R.id.dropoff_field) == "UNC Hospitals" }
        // The rider's location is the first pickup, named by its address.
        assertEquals("100 E Franklin St, Chapel Hill, NC 27514", rideConfig.text(R.id.pickup_field))
        awaitOnMain { rideConfig.text(R.id.subTitleText).startsWith("Dropoff between") }

        // At noon the service does not run: no estimate, and the screen says the service is closed.
        rideConfig.pickPickupTime(12)
        awaitOnMain { rideConfig.text(R.id.subTitleText) == "No estimate available" }
        assertTrue(rideConfig.text(R.id.call_to_action).startsWith("The service is closed on"))
    }

    private fun RideConfigActivity.book() {
        findViewById<View>(R.id.review_trip_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shownTitle(): String? = ShadowDialog.getLatestDialog()?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()

    private fun shownMessage(): String? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** The screen ride config starts for a result once it is asked for, and the request. */
    private fun <T : Activity> RideConfigActivity.step(type: Class<T>): Pair<T, Intent> {
        awaitOnMain { shadowOf(this).peekNextStartedActivity()?.component?.className == type.name }
        val request = shadowOf(this).peekNextStartedActivity()
        return startedNext(type) to request
    }

    /** [screen]'s answer, handed back to ride config as the system does. */
    private fun RideConfigActivity.answer(request: Intent, screen: Activity) {
        awaitOnMain { screen.isFinishing }
        shadowOf(this).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Confirm pickup: dragged 250 m from the [stop] it can't be confirmed; dragged [metersNorth] from
     * it, its button's colour, then confirmed.
     */
    private fun RideConfigActivity.confirmPickup(metersNorth: Double, stop: LatLng = LatLng(35.9132, -79.0558)): Int {
        val (confirmPickup, request) = step(ConfirmPickupActivity::class.java)
        val button = confirmPickup.findViewById<TwoLineButton>(R.id.confirmButton)
        for (meters in listOf(250.0, metersNorth)) {
            confirmPickup.map(R.id.mapFragment).moveByUser(CameraPosition(LatLng(stop.latitude + meters / 111_000, stop.longitude), 17f, 0f, 0f))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(meters <= 100, button.isEnabled)
        }
        val titleColor = button.title.currentTextColor
        button.performClick()
        answer(request, confirmPickup)
        return titleColor
    }

    /** The fare sheet's card entry, with a card typed in and its Pay button tapped. */
    private fun payByCard() {
        awaitOnMain { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.text_rate_ride) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.text_rate_ride).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<CardMultilineWidget>(R.id.card_multiline_widget)!!.apply {
            cardNumberEditText.setText("4242 4242 4242 4242")
            expiryDateEditText.setText("12/40")
            cvcEditText.setText("123")
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theBookButtonRunsTheBookingStepsOnToTheServerAndRideDetail() {
        // A session the server no longer knows (refreshed today, so the dashboard leaves it).
        val app = RuntimeEnvironment.getApplication()
        val session = AppModule(app).provideSharedPreferences(app)
        session.edit().putString("token", "Token lapsed").putString("last_refresh", Instant.now().toString()).commit()
        val rideConfig = openServiceCard("Night Owl")
        rideConfig.pickPickupTime(21)
        rideConfig.pick(R.id.pickup_field, "Franklin", "Franklin Street")
        awaitOnMain { rideConfig.text(R.id.pickup_field) == "Franklin Street" }
        // No dropoff yet: the booking stops at its check.
        rideConfig.book()
        awaitOnMain { shownMessage() == "Choose where you are going." }
        rideConfig.pick(R.id.dropoff_field, "Hospitals", "UNC Hospitals")
        awaitOnMain { rideConfig.text(R.id.subTitleText).startsWith("Dropoff between") }

        rideConfig.book()
        // Night Owl's wait is 30 minutes: the rider is asked first, and books anyway.
        awaitOnMain { shownMessage() == "Your pickup is 30 minutes away. Book anyway?" }
        tapDialogButton(DialogInterface.BUTTON_POSITIVE)
        // Confirm pickup: 30 m from the stop the button keeps the service's colour (past 100 m it
        // turns red: RideRulesTest).
        rideConfig.confirmPickup(30.0)
        // The ride to review, confirmed.
        val (confirmation, confirmRequest) = rideConfig.step(RideConfirmationActivity::class.java)
        awaitOnMain { confirmation.text(R.id.destination_text) == "UNC Hospitals" }
        assertEquals("Franklin Street", confirmation.text(R.id.devining_place_text))
        confirmation.findViewById<View>(R.id.confirm_ride_button).performClick()
        rideConfig.answer(confirmRequest, confirmation)

        // The fare, paid by card: the billing service declines it.
        payByCard()
        awaitOnMain { shownMessage() == "Something went wrong. Please try again." }
        ShadowDialog.getLatestDialog().dismiss()
        // Paid, but the server refuses the lapsed session (401): it is cleared.
        Stripe.approves = true
        rideConfig.book()
        rideConfig.confirmPickup(30.0)
        payByCard()
        awaitOnMain { shownMessage() == "Something went wrong. Please try again." }
        assertEquals("", session.getString("token", ""))
        ShadowDialog.getLatestDialog().dismiss()

        rideConfig.book()
        rideConfig.confirmPickup(30.0)
        // No session: the login screen, for a result; the rider signs in there.
        awaitOnMain { shadowOf(rideConfig).peekNextStartedActivity() != null }
        val login = shadowOf(rideConfig).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        signIn()
        shadowOf(rideConfig).receiveResult(login, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        payByCard()
        // The rider has not accepted the latest terms: the server refuses until the app sends the consent.
        awaitOnMain { ShadowDialog.getLatestDialog()?.isShowing == true && shownTitle() == "Terms of use" }
        tapDialogButton(DialogInterface.BUTTON_POSITIVE)
        // Booked on the server, stored, and shown in ride detail.
        val detail = rideConfig.startedNext(RideDetailActivity::class.java)
        awaitOnMain { detail.cardStatus() == "Booked" }
        assertTrue(rideConfig.isFinishing)
        assertTrue(openDatabase(rideConfig).getBookedOnDemandRidesDao().hasOnDemandRides().blockingFirst())
    }

    @Test
    fun aCampusRideIsPaidWithATokenTransitPassAndTheServerSendsARiderToTheCampusSignInThenRefusesOneItDoesNotAdmit() {
        // Campus Rider takes the agency's staff only; rider5 has no affiliation with the agency.
        signIn("rider5@example.org", "secret5")
        val rideConfig = openServiceCard("Campus Rider")
        rideConfig.pick(R.id.pickup_field, "Hospitals", "UNC Hospitals")
        rideConfig.pick(R.id.dropoff_field, "Hospitals", "UNC Hospitals")
        rideConfig.book()
        rideConfig.confirmPickup(0.0, stop = LatLng(35.9023, -79.05))
        val (confirmation, confirmRequest) = rideConfig.step(RideConfirmationActivity::class.java)
        confirmation.findViewById<View>(R.id.confirm_ride_button).performClick()
        rideConfig.answer(confirmRequest, confirmation)

        // The agency sells the fare as a Token Transit pass: the sheet links to its account there.
        awaitOnMain { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.links) != null }
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.links).performClick()
        assertEquals("https://tokentransit.com/app?utm_medium=app&utm_source=android%2Fcom.ixnonia.microtransit&a=chapelhilltransit",
            shadowOf(rideConfig).nextStartedActivity.dataString)
        sheet.findViewById<View>(R.id.pay_without_token_transit).performClick()
        // The server refuses the rider as restricted, without an affiliation: the agency's sign-in opens.
        awaitOnMain { shadowOf(rideConfig).peekNextStartedActivity() != null }
        val login = shadowOf(rideConfig).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals("chapelhill", login.getStringExtra("key_agency_name"))
        // Signed in there as a student, whom the service doesn't admit: the booking goes on, and its refusal shows.
        signIn("rider6@example.org", "secret6")
        shadowOf(rideConfig).receiveResult(login, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        awaitOnMain { shownMessage() == "Your account is not allowed to book this service." }
    }
}
