/*
 * Tests which on-demand services count as relevant, how cards are ordered and how single services
 * are cached, under Robolectric against the ixnonia and hermes APIs of ServerApis.
 * relevantServicesAt builds a chain of sources: CurrentLocationSource over the shadowed
 * LocationManager, then AgencySource, EnabledAgenciesSource and finally OnDemandServicesSource. It
 * then simulates one fix and keeps the agency and location sources in fields for later steps.
 * cardItemsAt adds RegionsCache, AgencyAddressCache and OnDemandCardItemsSource on top and reduces
 * each card to a service id and a relevancy text resource. A TokenManager over a private
 * preferences file decides whether a login session exists.
 */
package com.ixnonia.android.rider.sources

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.webkit.CookieManager
import app.di2.DatabaseModule
import com.ixnonia.android.rider.api.ixnonia.request.PostLoginRequest
import com.ixnonia.android.rider.room.callbacks.CallbacksFactory
import com.ixnonia.android.rider.sources.OnDemandServicesSource.RelevancyReason.NEARBY
import com.ixnonia.android.rider.sources.OnDemandServicesSource.RelevancyReason.RECENTLY_USED
import com.ixnonia.android.rider.stubs.LocationManagerFusedClient
import com.ixnonia.android.rider.util.AuthCookieStore
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.DistanceCalculator
import com.ixnonia.android.rider.util.LocalizedFormatter
import com.ixnonia.android.rider.util.MapBoundsCalculator
import com.ixnonia.android.rider.util.MapOverlayBuilder
import com.ixnonia.android.rider.util.PathDecoder
import com.ixnonia.android.rider.util.PermissionChecker2
import com.ixnonia.android.rider.util.PushTokenProvider
import com.ixnonia.android.rider.util.TimeHelper
import com.ixnonia.android.rider.util.TokenManager
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.locationtech.jts.io.geojson.GeoJsonReader
import org.locationtech.jts.io.geojson.GeoJsonWriter
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnDemandServicesSourceTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val apis = ServerApis()
    private val database = openDatabase(context)
    /**
     * The session lives in a private session preferences file, with cookies going through
     * CookieManager. Only the test that logs in saves one; the others run with no session.
     */
    private val tokens = TokenManager(context.getSharedPreferences("session", Context.MODE_PRIVATE), apis.ixnonia,
        AuthCookieStore(CookieManager.getInstance()), PushTokenProvider())

    @After
    fun tearDown() {
        database.close()
        apis.stop()
    }

    /**
     * Both fields are set only by relevantServicesAt, so reading either before it has run throws,
     * because they are lateinit.
     */
    private lateinit var agencies: AgencySource
    private lateinit var locations: CurrentLocationSource

    private fun relevantServicesAt(latitude: Double, longitude: Double): OnDemandServicesSource {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val availability = LocationAvailabilitySource(PermissionChecker2(context), context)
        locations = CurrentLocationSource(LocationManagerFusedClient(context), availability)
        agencies = AgencySource(apis.hermes, Schedulers.io(), locations,
            DatabaseModule().provideAgencyPreferencesDao(database), DistanceCalculator(context))
        val source = OnDemandServicesSource(locations, availability, EnabledAgenciesSource(agencies), apis.ixnonia, tokens)
        // The fix is sent after every source in the chain has been built, stamped with the current
        // time.
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                this.latitude = latitude
                this.longitude = longitude
                time = System.currentTimeMillis()
            })
        return source
    }

    @Test
    fun withoutASessionOnlyNearbyServicesOfEnabledAgenciesAreListed() {
        val services = relevantServicesAt(35.913, -79.055).relevantServices.test()
        // Without a session neither service is recently used, so both must be listed as NEARBY.
        assertEquals(listOf(NEARBY, NEARBY), services.awaitValueMatching { it.size == 2 }.map { it.relevancyReason })

        // Services of an agency the user hides are left out.
        Schedulers.io().scheduleDirect { agencies.setAgencyVisibility("chapelhill", false) }
        // Hiding chapelhill must empty the list, because both listed services belong to that
        // agency.
        services.awaitValueMatching { it.isEmpty() }
    }

    private fun cardItemsAt(latitude: Double, longitude: Double): List<Pair<String, Int>> {
        val services = relevantServicesAt(latitude, longitude)
        val pathDecoder = PathDecoder()
        val regions = RegionsCache(apis.ixnonia, MapOverlayBuilder(context, ColorResolver(context),
            MapBoundsCalculator(pathDecoder), pathDecoder, GeoJsonReader(), GeoJsonWriter()))
        val cards = OnDemandCardItemsSource(services, regions, AgencyAddressCache(apis.ixnonia), locations,
            DistanceCalculator(context), MapBoundsCalculator(pathDecoder)).cardItems.test()
        // Waits for both cards, then reduces each to its service id and the string resource of its
        // relevancy description.
        return cards.awaitValueMatching { it.size == 2 }.map { it.details.service.serviceId to it.relevancyDescription }
    }

    @Test
    fun recentlyUsedServicesLeadTheCardsWhereverTheyAre() {
        // Logs the test rider in through the API and saves the session, so that the services
        // source sees a session.
        tokens.saveLogin(apis.ixnonia.login(PostLoginRequest("rider1@example.org", "secret1")).execute().body()!!)
        // At 35.905, -79.05 the recently used ch-night must lead the nearby ch-campus, so recent
        // use outranks nearness in the card order.
        assertEquals(listOf("ch-night" to RECENTLY_USED.resId, "ch-campus" to NEARBY.resId), cardItemsAt(35.905, -79.05))
    }

    @Test
    fun aServiceIsFetchedForTheDayAndSharedWhileFresh() {
        val cache = OnDemandServiceCache(apis.ixnonia,
            LocalizedFormatter(context, TimeHelper(context), SimpleDateFormat("h:mm a", Locale.US)))
        val service = cache.getOnDemandService("chapelhill", "ch-campus", Date())

        // The first value must be Campus Rider, with a single address, ch-a2.
        val campus = service.test().awaitCount(1).values().single()
        assertEquals(listOf("Campus Rider", "ch-a2"), listOf(campus.name, campus.addresses.single().addressId))
        // A second request for the same agency, service and day must return the same instance, so
        // one fetch is shared instead of repeated.
        assertSame(service, cache.getOnDemandService("chapelhill", "ch-campus", Date()))
    }
}
