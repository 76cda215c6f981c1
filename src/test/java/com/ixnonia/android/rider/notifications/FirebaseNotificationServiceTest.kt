package com.ixnonia.android.rider.notifications

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.webkit.CookieManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.di2.AppModule
import app.di2.NetworkModule
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.ReplacementServerRule
import com.ixnonia.android.rider.announcementdetail.AnnouncementDetailActivity
import com.ixnonia.android.rider.api.ixnonia.request.PostLoginRequest
import com.ixnonia.android.rider.routedetail.RouteDetailActivity
import com.ixnonia.android.rider.sources.StopSelectionSource
import com.ixnonia.android.rider.sources.awaitOnMain
import com.ixnonia.android.rider.util.AuthCookieStore
import com.ixnonia.android.rider.util.PushTokenProvider
import com.ixnonia.android.rider.util.TokenManager
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirebaseNotificationServiceTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val backEnd = ReplacementServerRule()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(NotificationManager::class.java)
    private val notifications = shadowOf(manager)

    /** The messaging service as Android creates it, handling an intent as the library hands it one. */
    private fun deliver(intent: Intent) =
        Robolectric.buildService(FirebaseNotificationService::class.java).create().get().handleIntent(intent)

    /** A push message as Firebase Cloud Messaging delivers it, with [data] as its payload. */
    private fun message(vararg data: Pair<String, String>) =
        Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(bundleOf(*data))

    private fun newToken(token: String) = Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token)

    /** The screen a tap on [notification] opens, built from the intent the app gave it. */
    private fun <T : Activity> opened(notification: Notification, type: Class<T>): T {
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private val network = NetworkModule()
    private val api = network.provideIxnoniaApi(network.provideIxnoniaRetrofit(network.provideIxnoniaBaseUrl(),
        network.provideOkHttpClient(null, HttpLoggingInterceptor.Level.NONE),
        network.provideConverterFactory(network.provideGson()), network.provideCallAdapterFactory()))
    private val prefs = AppModule(app).provideSharedPreferences(app)

    /** rider1 signs in: the session the app keeps after login. */
    private fun signIn() {
        val token = api.login(PostLoginRequest("rider1@example.org", "secret1")).execute().body()!!.token
        prefs.edit().putString("token", "Token $token").commit()
    }

    @Test
    fun anArrivalAlertShowsOnItsChannelAndOpensTheRouteAtItsStop() {
        deliver(message("routeId" to "100", "stopId" to "12", "title" to "NS at Manning Dr", "body" to "Arriving in 5 min"))

        val shown = notifications.allNotifications.single()
        assertEquals(NotificationChannelUtil.CHANNEL_STOP_ARRIVALS, shown.channelId)
        assertEquals("Arrival alerts", manager.getNotificationChannel(shown.channelId).name)
        assertEquals("NS at Manning Dr", shown.extras.getString(Notification.EXTRA_TITLE))
        val screen = opened(shown, RouteDetailActivity::class.java)
        assertEquals(12, screen.intent.getParcelableExtra<StopSelectionSource.StopIdAndName>(RouteDetailActivity.STOP_ID_AND_NAME_KEY)!!.id)
        val toolbar = screen.findViewById<Toolbar>(R.id.toolbar)
        awaitOnMain { toolbar.title == "NS: Franklin - Southern Village" }
    }

    @Test
    fun anAnnouncementOpensItsDetailAndAMessageAboutNoScreenTheAppHasShowsNothing() {
        deliver(message("announcementId" to "an-1", "title" to "Holiday service", "body" to "Saturday schedule on Monday.",
            "postedBy" to "Chapel Hill Transit", "urgent" to "true"))
        // A ride update waits for the ride detail screen.
        deliver(message("rideId" to "ride-1", "agencyName" to "chapelhill", "title" to "Your ride is arriving"))

        val shown = notifications.allNotifications.single()
        assertEquals(NotificationChannelUtil.CHANNEL_ANNOUNCEMENTS, shown.channelId)
        val screen = opened(shown, AnnouncementDetailActivity::class.java)
        assertEquals("Holiday service", screen.findViewById<TextView>(R.id.title_text).text.toString())
        assertEquals("Saturday schedule on Monday.", screen.findViewById<TextView>(R.id.long_description).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<TextView>(R.id.urgent_flag).visibility)
    }

    @Test
    fun aNewTokenGoesToTheServerForASignedInRiderOnly() {
        deliver(newToken("token-before-sign-in"))
        signIn()
        deliver(newToken("token-after-sign-in"))

        val server = backEnd.server
        awaitOnMain { synchronized(server) { server.pushSettings["rider1"]?.get("device_token")?.asString == "token-after-sign-in" } }
        assertTrue(server.pushSettings["rider1"]!!.get("allow").asBoolean)
        assertFalse(synchronized(server) { server.pushSettingsReceived.any { it.get("device_token").asString == "token-before-sign-in" } })
    }

    @Test
    fun leavingTheSessionWithdrawsTheDeviceTokenWithThatSession() {
        signIn()
        val manager = TokenManager(prefs, api, AuthCookieStore(CookieManager.getInstance()), PushTokenProvider())
        manager.refreshPushToken()

        assertEquals("", manager.token)
        val server = backEnd.server
        awaitOnMain { synchronized(server) { server.pushSettings["rider1"]?.get("allow")?.asBoolean == false } }
    }
}
