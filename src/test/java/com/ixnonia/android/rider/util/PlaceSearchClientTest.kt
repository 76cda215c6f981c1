package com.ixnonia.android.rider.util

import android.app.Application
import android.os.Looper
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.ixnonia.android.rider.stubs.LocalPlacesClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaceSearchClientTest {

    private val client = PlaceSearchClient(LocalPlacesClient())

    @Test
    fun predictionsFavourTheBiasBoxAndAPickedPlaceIsFetched() {
        val raleigh = LatLngBounds(LatLng(35.77, -78.65), LatLng(35.80, -78.62))
        val found = mutableListOf<String>()
        client.findPredictions("franklin", raleigh, AutocompleteSessionToken.newInstance()) { response ->
            found += response.autocompletePredictions.map { it.placeId }
        }
        val fetched = mutableListOf<String?>()
        client.fetchPlace("place-unc-hospitals") { fetched += it.place.formattedAddress }
        client.fetchPlace("no-such-place") { fetched += it.place.formattedAddress }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("place-franklin-raleigh", "place-franklin"), found)
        assertEquals(listOf("101 Manning Dr, Chapel Hill, NC 27514"), fetched)
    }
}
