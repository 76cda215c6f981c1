package com.ixnonia.android.rider.sources

import android.app.Application
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.PushTokenProvider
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
        val updates = store.notificationUpdates.test()

        store.addArrivalNotification(100, 12, 5, false)
        val added = updates.awaitValueMatching { it.size == 1 }.single()
        assertEquals(listOf(100, 12, 5), listOf(added.routeId, added.stopId, added.notifyDuration))

        // A second subscriber reloads the list the server keeps for this device's token.
        assertEquals(listOf(added.id), store().notificationUpdates.test().awaitValueMatching { it.isNotEmpty() }.map { it.id })

        store.deleteArrivalNotification(added.id)
        updates.awaitValueMatching { it.isEmpty() }
        store().notificationUpdates.test().awaitValueMatching { it.isEmpty() }
    }

    private fun store() = StopArrivalNotificationStore(apis.ixnonia, AnalyticsEventLogger(), PushTokenProvider())
}
