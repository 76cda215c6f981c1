package com.ixnonia.android.rider.login

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.di2.AppModule
import app.di2.NetworkModule
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.startDashboard
import com.ixnonia.android.rider.openTab
import com.ixnonia.android.rider.tapRow
import com.ixnonia.android.rider.startedNext
import com.ixnonia.android.rider.comeBack
import com.ixnonia.android.rider.layOut
import com.ixnonia.android.rider.api.ixnonia.common.Coordinate
import com.ixnonia.android.rider.api.ixnonia.common.OnDemandPlace
import com.ixnonia.android.rider.api.ixnonia.request.BookOnDemandRideRequest
import com.ixnonia.android.rider.dashboard.DashboardActivity
import com.ixnonia.android.rider.ridehistory.RideHistoryActivity
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.ixnonia.android.rider.api.ixnonia.request.PostLoginRequest
import com.ixnonia.android.rider.sources.awaitOnMain
import com.ixnonia.android.rider.util.AuthCookieStore
import com.ixnonia.android.rider.util.PushTokenProvider
import com.ixnonia.android.rider.util.TokenManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.After
import org.junit.ClassRule
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()
    }

    /** The analytics stand-in's log outlives the app, and other tests wait for their events in it. */
    @After
    fun tearDown() = Firebase.analytics.events.clear()

    /** The dashboard and the login screen its Settings tab's "Log in" row opens. */
    private fun openLoginFromSettings(): Pair<DashboardActivity, LoginActivity> {
        val dashboard = startDashboard()
        dashboard.openTab(R.id.navigation_settings)
        val list = dashboard.requireViewById<RecyclerView>(R.id.recycler_view)
        awaitOnMain { list.adapter!!.itemCount == 6 }
        list.tapRow(5)
        val login = dashboard.startedNext(LoginActivity::class.java)
        // The presenter subscribes to the view's events on the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        return dashboard to login
    }

    /** The web view's client told that the page goes to [url]. */
    private fun LoginActivity.navigate(url: String): Boolean {
        val webView = requireViewById<WebView>(R.id.webView)
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        return shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request)
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun theWebSignInGivesASessionTheRideHistoryListsUntilItLapses() {
        val (dashboard, login) = openLoginFromSettings()
        assertEquals("https://api.transit.example/v1/me/fusionauth/login?next=microtransit://shibboleth&idp_hint=",
            shadowOf(login.requireViewById<WebView>(R.id.webView)).lastLoadedUrl)

        // The login page's part: rider1 (who has a ride booked) signs in at the server, which
        // leaves its session cookie where the app's AuthCookieStore reads it, then redirects to the
        // app's scheme.
        val network = NetworkModule()
        val api = network.provideIxnoniaApi(network.provideIxnoniaRetrofit(network.provideIxnoniaBaseUrl(),
            network.provideOkHttpClient(null, HttpLoggingInterceptor.Level.NONE),
            network.provideConverterFactory(network.provideGson()), network.provideCallAdapterFactory()))
        val token = api.login(PostLoginRequest("rider1@example.org", "secret1")).execute().body()!!.token
        api.bookOnDemandRide("Token $token", BookOnDemandRideRequest(1, false, false, "ch-night",
            OnDemandPlace(Coordinate(35.9023, -79.05), "101 Manning Dr"), OnDemandPlace(addressId = "ch-a1", pickupTimestamp = Date()))
        ).blockingFirst()
        CookieManager.getInstance().setCookie("https://login.rider.example", "ixnonia_authn_cookie=$token")
        assertTrue(login.navigate("microtransit://shibboleth"))

        val app = RuntimeEnvironment.getApplication()
        val session = AppModule(app).provideSharedPreferences(app)
        assertEquals("Token $token", session.getString("token", null))
        // The session is valid from the redirect on, with no refresh run.
        assertTrue(TokenManager(session, api, AuthCookieStore(CookieManager.getInstance()), PushTokenProvider()).isTokenValid())
        assertTrue(login.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)

        // Back on the dashboard, the web session is renewed; the Me tab then syncs the booked ride and
        // offers the ride history.
        dashboard.comeBack()
        awaitOnMain { session.getString("token", null) != "Token $token" }
        dashboard.openTab(R.id.navigation_me)
        val cards = dashboard.requireViewById<RecyclerView>(R.id.me_recycler_view)
        fun openHistory(): RideHistoryActivity {
            awaitOnMain { cards.layOut().findViewHolderForAdapterPosition(1)?.itemView
                ?.findViewById<TextView>(R.id.title_textview)?.text == "View your OnDemand ride history" }
            cards.tapRow(1)
            return dashboard.startedNext(RideHistoryActivity::class.java)
        }
        val rows = openHistory().requireViewById<RecyclerView>(R.id.ride_history_view)
        fun shown(row: Int, id: Int) = rows.layOut().getChildAt(row)?.findViewById<TextView>(id)?.text.toString()
        // The seeded ride, booked 50 hours ago and completed, then the one booked above.
        val seededDay = SimpleDateFormat("M/d/yyyy", Locale.US).format(Date(System.currentTimeMillis() - 50 * 3_600_000L))
        awaitOnMain { shown(0, R.id.status_text) == "Complete" && shown(1, R.id.from_point_text) == "100 E Franklin St" }
        assertTrue(shown(0, R.id.title_text).startsWith("$seededDay "))

        // A day on, the session has lapsed: the ride history asks the rider to log in.
        session.edit().putLong("expiration", System.currentTimeMillis() - 1).commit()
        val label = openHistory().requireViewById<TextView>(R.id.ride_history_progress_label)
        awaitOnMain { label.isShown && label.text.toString() == "Log in to see your ride history." }
    }

    @Test
    fun anotherPageStaysInTheWebViewAndNamesItsHost() {
        val (_, login) = openLoginFromSettings()
        assertFalse(login.navigate("microtransit://shibboleth/"))

        val page = "https://login.transit.example/shibboleth/agency?next=microtransit://shibboleth"
        val webView = login.requireViewById<WebView>(R.id.webView)
        shadowOf(webView).webViewClient.onPageStarted(webView, page, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("login.transit.example", login.requireViewById<Toolbar>(R.id.toolbar).title.toString())
        assertFalse(login.isFinishing)
    }
}
