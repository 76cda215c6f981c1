package com.ixnonia.android.rider.ridedetail

import android.os.Looper
import android.webkit.CookieManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.di2.AppModule
import app.di2.NetworkModule
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.ixnonia.common.Coordinate
import com.ixnonia.android.rider.api.ixnonia.common.OnDemandPlace
import com.ixnonia.android.rider.api.ixnonia.request.BookOnDemandRideRequest
import com.ixnonia.android.rider.api.ixnonia.request.PostLoginRequest
import com.ixnonia.android.rider.util.AuthCookieStore
import com.ixnonia.android.rider.util.PushTokenProvider
import com.ixnonia.android.rider.util.TokenManager
import okhttp3.logging.HttpLoggingInterceptor
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import translocapi.IxnoniaApi
import java.util.Date

/** The app's Ixnonia API against the replacement server. */
fun ixnoniaApi(): IxnoniaApi {
    val network = NetworkModule()
    return network.provideIxnoniaApi(network.provideIxnoniaRetrofit(network.provideIxnoniaBaseUrl(),
        network.provideOkHttpClient(null, HttpLoggingInterceptor.Level.NONE),
        network.provideConverterFactory(network.provideGson()), network.provideCallAdapterFactory()))
}

/** A rider (rider1 unless named) signed in, the session stored as the login screen stores it; returns the session's token. */
fun signIn(email: String = "rider1@example.org", password: String = "secret1"): String {
    val app = RuntimeEnvironment.getApplication()
    val api = ixnoniaApi()
    val tokens = TokenManager(AppModule(app).provideSharedPreferences(app), api,
        AuthCookieStore(CookieManager.getInstance()), PushTokenProvider())
    tokens.saveLogin(api.login(PostLoginRequest(email, password)).execute().body()!!)
    return tokens.token
}

/** A ride of Chapel Hill's campus service or [serviceId] (fare unpaid) from Franklin St to 101 Manning Dr, booked on the server for [token], to be picked up at [pickupAt] (by default now);
 * its id. */
fun bookOnServer(token: String, pickupAt: Date = Date(), serviceId: String = "ch-campus"): String =
    ixnoniaApi().bookOnDemandRide(token, BookOnDemandRideRequest(1, false, false, serviceId,
        OnDemandPlace(Coordinate(35.9023, -79.05), "101 Manning Dr"), OnDemandPlace(addressId = "ch-a1", pickupTimestamp = pickupAt)))
    .blockingFirst().rideId

/** The ride's status on the server. */
fun statusOnServer(token: String, rideId: String) =
    ixnoniaApi().getRide(token, "chapelhill", rideId).blockingFirst().status

/** Taps the toolbar's menu item [id], as a rider picks it from the overflow. */
fun Toolbar.pick(id: Int) {
    menu.performIdentifierAction(id, 0)
    shadowOf(Looper.getMainLooper()).idle()
}

/** Taps the shown dialog's button [which]. */
fun tapDialogButton(which: Int) {
    (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(which).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun RideDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

/** The ride card's status line on ride detail's sheet. */
fun RideDetailActivity.cardStatus() = findViewById<android.view.View>(R.id.bottomSheet)
    .findViewById<TextView>(R.id.onDemandRide_statusTitle).text.toString()
