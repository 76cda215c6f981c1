package com.ixnonia.android.rider.dashboard.me

import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di2.AppModule
import app.di2.NetworkModule
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.RiderApp
import com.ixnonia.android.rider.dashboard.DashboardActivity
import com.ixnonia.android.rider.openTab
import com.ixnonia.android.rider.startDashboard
import com.ixnonia.android.rider.startedNext
import com.ixnonia.android.rider.api.ixnonia.common.Coordinate
import com.ixnonia.android.rider.api.ixnonia.common.OnDemandPlace
import com.ixnonia.android.rider.api.ixnonia.request.BookOnDemandRideRequest
import com.ixnonia.android.rider.api.ixnonia.request.PostLoginRequest
import com.ixnonia.android.rider.ridehistory.RideHistoryActivity
import com.ixnonia.android.rider.room.entities.FavoritedStop
import com.ixnonia.android.rider.routedetail.RouteDetailActivity
import com.ixnonia.android.rider.sources.awaitOnMain
import com.ixnonia.android.rider.util.AuthCookieStore
import com.ixnonia.android.rider.util.PushTokenProvider
import com.ixnonia.android.rider.util.TokenManager
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DashboardMeFragmentTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()
    }

    private val app = RuntimeEnvironment.getApplication() as RiderApp

    /**
     * Two favorited stops in the app's database, the older one first, and the rider at Chapel Hill,
     * whose agency's alerts are then on; the Me tab picked in the dashboard the launcher opens.
     */
    private fun showMeTab(): Pair<DashboardActivity, RecyclerView> {
        val favorites = app.favoritedStopsMigrator.favoritedStopsDao
        Completable.fromAction {
            favorites.addFavoritedStop(FavoritedStop(5011, "Franklin at Columbia", 100L, routeId = 100))
            favorites.addFavoritedStop(FavoritedStop(5012, "Manning Dr", 200L, routeId = 100))
        }.subscribeOn(Schedulers.io()).blockingAwait()
        val host = startDashboard()
        host.openTab(R.id.navigation_me)
        return host to host.findViewById(R.id.me_recycler_view)!!
    }

    /** The text of each card the list lays out (a stop card's: the stop's name; a ride card's: where to). */
    private fun cardsShown(list: RecyclerView): List<CharSequence> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2400)
        return (0 until list.childCount).map { list.getChildAt(it) as ViewGroup }
            .map { (it.findViewById(R.id.stop_info_name) ?: it.findViewById(R.id.onDemandRide_subtitle) ?: it.getChildAt(0) as TextView).text }
    }

    @Test
    fun aLoggedInRiderSeesAlertsRideHistoryTheRideNewestFavoriteFirstAndFeedback() {
        val network = NetworkModule()
        val api = network.provideIxnoniaApi(network.provideIxnoniaRetrofit(network.provideIxnoniaBaseUrl(),
            network.provideOkHttpClient(null, HttpLoggingInterceptor.Level.NONE),
            network.provideConverterFactory(network.provideGson()), network.provideCallAdapterFactory()))
        val session = TokenManager(AppModule(app).provideSharedPreferences(app), api,
            AuthCookieStore(CookieManager.getInstance()), PushTokenProvider())
        session.saveLogin(api.login(PostLoginRequest("rider1@example.org", "secret1")).execute().body()!!)
        api.bookOnDemandRide(session.token, BookOnDemandRideRequest(1, false, false, "ch-night",
            OnDemandPlace(Coordinate(35.9023, -79.05), "101 Manning Dr"), OnDemandPlace(addressId = "ch-a1", pickupTimestamp = Date()))
        ).blockingFirst()

        val (host, list) = showMeTab()
        // The rider's open ride is synced from the server, so the ride history card and the ride's card show.
        awaitOnMain {
            cardsShown(list) == listOf("1 unread alert", "View your OnDemand ride history", "To 101 Manning Dr", "Manning Dr",
                "Franklin at Columbia", "Send feedback")
        }

        // The tap is logged and opens the ride history, which lists the rider's rides from the
        // server: the seeded completed one and the open one booked above.
        list.getChildAt(1).performClick()
        awaitOnMain { Firebase.analytics.events.any { it.first == "me_tab_ride_history_card_pressed" } }
        val screen = host.startedNext(RideHistoryActivity::class.java)
        val rides = screen.findViewById<RecyclerView>(R.id.ride_history_view)
        fun rows() = cardsShown(rides).indices.map { rides.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id.from_point_text).text.toString() to it.findViewById<TextView>(R.id.status_text).text.toString()
        }
        // Only a finished ride is given a status.
        awaitOnMain { rows() == listOf("100 E Franklin St" to "Complete", "100 E Franklin St" to "") }
    }

    @Test
    fun withoutOnDemandRidesThereIsNoRideHistoryCardAndAFavoritedStopsCardOpensItsRouteAtTheStop() {
        val (host, list) = showMeTab()
        awaitOnMain {
            cardsShown(list) == listOf("1 unread alert", "Manning Dr", "Franklin at Columbia", "Send feedback")
        }
        // The stop's card shows its route once loaded; a tap opens route detail at that stop, not
        // at the one nearest to the rider (Franklin at Columbia).
        val card = list.getChildAt(1)
        awaitOnMain { card.findViewById<TextView>(R.id.stop_info_distance).text == "NS: Franklin - Southern Village" }
        card.performClick()
        awaitOnMain { Firebase.analytics.events.any { it.first == "me_tab_favorited_stop_card_pressed" } }
        // The replacement server answers under its lock: held, the route is still on its way
        // while route detail shows the stop, which is then not yet "not on this route".
        val screen = synchronized(backEnd.server) {
            host.startedNext(RouteDetailActivity::class.java).also { screen ->
                awaitOnMain { screen.findViewById<TextView>(R.id.stop_info_name).text == "Manning Dr" }
            }
        }
        awaitOnMain { screen.findViewById<TextView>(R.id.stop_info_distance).text.isNotEmpty() }
        assertNull(screen.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text)
    }
}
