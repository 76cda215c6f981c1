package com.ixnonia.android.rider.searchfetchers.fetchers

import com.ixnonia.android.rider.sources.openDatabase
import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import app.di2.DatabaseModule
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandDetails
import com.ixnonia.android.rider.data.SearchPlace
import com.ixnonia.android.rider.data.SearchRecent
import com.ixnonia.android.rider.data.SearchRoute
import com.ixnonia.android.rider.data.converter.TransitDataConverter
import com.ixnonia.android.rider.room.callbacks.CallbacksFactory
import com.ixnonia.android.rider.searchfetchers.fetchers.SearchFetcher.FetcherType
import com.ixnonia.android.rider.sources.AgencyAddressCache
import com.ixnonia.android.rider.sources.AgencySource
import com.ixnonia.android.rider.sources.CurrentLocationSource
import com.ixnonia.android.rider.sources.EnabledAgenciesSource
import com.ixnonia.android.rider.sources.LocationAvailabilitySource
import com.ixnonia.android.rider.sources.LocationBiasSource
import com.ixnonia.android.rider.sources.NearbyStopsSource
import com.ixnonia.android.rider.sources.OnDemandServiceCache
import com.ixnonia.android.rider.sources.ServerApis
import com.ixnonia.android.rider.sources.TransitDataSource
import com.ixnonia.android.rider.sources.awaitOnMain
import com.ixnonia.android.rider.sources.awaitValueMatching
import com.ixnonia.android.rider.stopinfo.NearbyStopCalculator
import com.ixnonia.android.rider.stubs.LocalPlacesClient
import com.ixnonia.android.rider.stubs.LocationManagerFusedClient
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DistanceCalculator
import com.ixnonia.android.rider.util.LocalizedFormatter
import com.ixnonia.android.rider.util.PermissionChecker2
import com.ixnonia.android.rider.util.PlaceSearchClient
import com.ixnonia.android.rider.util.PlacesSearchRepository
import com.ixnonia.android.rider.util.Result
import com.ixnonia.android.rider.util.TimeHelper
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import search.results.SearchFetcherResult

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FetcherFactoryTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val apis = ServerApis()
    private val database = openDatabase(context)

    @After
    fun tearDown() {
        database.close()
        apis.stop()
    }

    private fun List<SearchFetcherResult<*>>.names() = map { result ->
        when (val results = result.results) {
            is Result.Success -> (results.value as List<*>).map {
                when (it) {
                    is SearchRoute -> it.longName
                    is SearchPlace -> it.primaryText.toString()
                    is OnDemandDetails -> it.service.name
                    is SearchRecent.SearchRecentPlace -> it.place.primaryText.toString()
                    else -> it.toString()
                }
            }
            else -> results::class.simpleName
        }
    }

    @Test
    fun theFactorysFetchersFindRoutesPlacesAndServicesForAQueryAndRecentsForNone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = CurrentLocationSource(LocationManagerFusedClient(context),
            LocationAvailabilitySource(PermissionChecker2(context), context))
        val distances = DistanceCalculator(context)
        val colors = ColorResolver(context)
        val agencies = AgencySource(apis.hermes, Schedulers.io(), locations,
            DatabaseModule().provideAgencyPreferencesDao(database), distances)
        val transitData = TransitDataSource(EnabledAgenciesSource(agencies), locations, apis.hermes,
            TransitDataConverter(colors), distances)
        val recentPlaces = DatabaseModule().provideRecentSearchPlacesDao(database)
        val places = PlacesSearchRepository(PlaceSearchClient(LocalPlacesClient()), recentPlaces, Schedulers.io(), colors)
        val formatter = LocalizedFormatter(context, TimeHelper(context), SimpleDateFormat("h:mm a", Locale.US))
        val factory = FetcherFactory(LocationBiasSource(locations), transitData, locations,
            NearbyStopsSource(locations, transitData, NearbyStopCalculator(distances)), agencies,
            OnDemandServiceCache(apis.ixnonia, formatter), AgencyAddressCache(apis.ixnonia), recentPlaces,
            DatabaseModule().provideRecentSearchAgencyAddressesDao(database), places, apis.ixnonia, formatter,
            colors, Schedulers.computation())

        // A place looked up once is kept as a recent search.
        val lookup = places.findPlace("place-unc-hospitals").test()
        awaitOnMain { lookup.values().isNotEmpty() }

        val query = BehaviorSubject.create<String>()
        val results = factory.createFetchers(linkedSetOf(FetcherType.Routes(), FetcherType.Geocoding(),
            FetcherType.Places2(), FetcherType.Recents())).fetch(query).test()
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 35.913
                longitude = -79.055
                time = System.currentTimeMillis()
            })

        query.onNext("")
        assertEquals(listOf("Idle", "Idle", "Idle", listOf("UNC Hospitals")),
            results.awaitValueMatching { "Loading" !in it.names() && it.names().last() is List<*> }.names())

        // "ill" is in Southern Village, in Chapel Hill's addresses and in the agency's name.
        query.onNext("ill")
        assertEquals(listOf(listOf("Franklin - Southern Village"),
            listOf("Franklin Street", "UNC Hospitals", "Southern Village"), listOf("Night Owl", "Campus Rider"), "Idle"),
            results.awaitValueMatching { it.names().take(3).all { names -> names is List<*> } }.names())
        results.dispose()
    }
}
