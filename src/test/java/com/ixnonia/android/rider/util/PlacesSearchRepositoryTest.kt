package com.ixnonia.android.rider.util

import com.ixnonia.android.rider.sources.openDatabase
import android.app.Application
import android.os.Looper
import app.di2.DatabaseModule
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.room.callbacks.CallbacksFactory
import com.ixnonia.android.rider.stubs.LocalPlacesClient
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlacesSearchRepositoryTest {

    @Test
    fun aLookedUpPlaceIsKeptAsRecentAndPredictionsCarryTheHighlightColour() {
        val context = RuntimeEnvironment.getApplication()
        val database = openDatabase(context)
        val recents = DatabaseModule().provideRecentSearchPlacesDao(database)
        val colors = ColorResolver(context)
        val repository = PlacesSearchRepository(PlaceSearchClient(LocalPlacesClient()), recents, Schedulers.io(), colors)

        val found = repository.findPlace("place-unc-hospitals").test()
        val end = System.currentTimeMillis() + 5000
        while (found.values().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        assertEquals("101 Manning Dr, Chapel Hill, NC 27514", found.values().single().address)
        // The recent entry is written without being awaited; Room reads stay off the main thread.
        val recent = recents.loadAll().subscribeOn(Schedulers.io())
            .filter { it.isNotEmpty() }.timeout(5, TimeUnit.SECONDS).blockingFirst()
        assertEquals(listOf("place-unc-hospitals" to found.values().single().name), recent.map { it.placeId to it.name })

        val predictions = mutableListOf<Int>()
        repository.autocomplete("franklin", null) { places -> predictions += places.map { it.iconColor } }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(colors.getColor(R.color.fg_3)), predictions.distinct())
        database.close()
    }
}
