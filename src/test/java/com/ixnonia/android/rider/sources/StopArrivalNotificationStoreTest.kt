/*
 * Checks StopArrivalNotificationStore against the server that ServerApis starts, reached through
 * the Retrofit API that NetworkModule builds. Each test subscribes to notificationUpdates before
 * changing anything, then uses awaitValueMatching to wait for the list that the change should
 * produce, because the store's calls finish on other threads. The first test adds and then deletes
 * a notification, and after each step it checks both the live subscriber and a fresh store. The
 * second test answers every DELETE with a 503 from an OkHttp interceptor and checks that the last
 * emitted list still holds the notification.
 */
package com.ixnonia.android.rider.sources

import android.app.Application
import app.di2.NetworkModule
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.PushTokenProvider
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StopArrivalNotificationStoreTest {

    private val apis = ServerApis()

    @After
    fun tearDown() = apis.stop()

    @Test
    fun notificationsAreAddedListedAndDeletedForThisDevice() {
        val store = store()
        // Subscribing first lets the TestObserver record every list the store emits, including the
        // one that follows the add.
        val updates = store.notificationUpdates.test()

        store.addArrivalNotification(100, 12, 5, false)
        val added = updates.awaitValueMatching { it.size == 1 }.single()
        // The arguments 100, 12 and 5 of the add must read back as routeId, stopId and
        // notifyDuration, in that order.
        assertEquals(listOf(100, 12, 5), listOf(added.routeId, added.stopId, added.notifyDuration))

        // A second subscriber reloads the list the server keeps for this device's token.
        assertEquals(listOf(added.id), store().notificationUpdates.test().awaitValueMatching { it.isNotEmpty() }.map { it.id })

        // Both waits below must see an empty list: the live subscriber, and a new store that has
        // to load the list again.
        store.deleteArrivalNotification(added.id)
        updates.awaitValueMatching { it.isEmpty() }
        store().notificationUpdates.test().awaitValueMatching { it.isEmpty() }
    }

    @Test
    fun aDeleteThatTheServerRefusesKeepsTheNotificationListed() {
        // The server answers the delete with 503 Service Unavailable and keeps the notification.
        val refused = AtomicBoolean()
        val module = NetworkModule()
        // Non-DELETE requests still reach the server. A DELETE is answered here with 503 and never
        // sent on, and the flag records that this happened.
        val client = module.provideOkHttpClient(null, HttpLoggingInterceptor.Level.NONE).newBuilder()
            .addInterceptor { chain ->
                if (chain.request().method != "DELETE") chain.proceed(chain.request())
                else Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(503)
                    .message("Service Unavailable").body("".toResponseBody()).build().also { refused.set(true) }
            }.build()
        val store = StopArrivalNotificationStore(module.provideIxnoniaApi(module.provideIxnoniaRetrofit(
            module.provideIxnoniaBaseUrl(), client, module.provideConverterFactory(module.provideGson()),
            module.provideCallAdapterFactory())), AnalyticsEventLogger(), PushTokenProvider())
        val updates = store.notificationUpdates.test()
        store.addArrivalNotification(100, 12, 5, false)
        val added = updates.awaitValueMatching { it.size == 1 }.single()

        store.deleteArrivalNotification(added.id)
        // After the refusal, the main looper keeps running for another 500 ms, so any list emitted
        // in response to the failed delete arrives before the last value is checked.
        awaitOnMain { refused.get() }
        val end = System.currentTimeMillis() + 500
        awaitOnMain { System.currentTimeMillis() > end }
        assertEquals(listOf(added.id), updates.values().last().map { it.id })
    }

    /**
     * Each call builds a new store that shares apis.ixnonia, so its list comes from the server and
     * not from another store's state.
     */
    private fun store() = StopArrivalNotificationStore(apis.ixnonia, AnalyticsEventLogger(), PushTokenProvider())
}
