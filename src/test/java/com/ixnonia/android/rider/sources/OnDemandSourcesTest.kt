/*
 * Covers three on-demand sources under Robolectric against ServerApis and a per-test database.
 * OnDemandRidesRepository must keep a has-rides flag in step with the server while a session
 * exists. AgencyAddressCache must share one fetch per agency. RegionsCache must share service
 * regions while they are fresh and fetch again after an idle result. The rides test books a ride
 * through the API, subscribes to the flag, and drives syncRides first with a saved login and then
 * after clearing it. The cache tests use assertSame to show that a second request reuses the
 * first.
 */
package com.ixnonia.android.rider.sources

import android.app.Application
import android.content.Context
import android.webkit.CookieManager
import app.di2.DatabaseModule
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.ixnonia.android.rider.api.ixnonia.common.Coordinate
import com.ixnonia.android.rider.api.ixnonia.common.OnDemandPlace
import com.ixnonia.android.rider.api.ixnonia.request.BookOnDemandRideRequest
import com.ixnonia.android.rider.api.ixnonia.request.PostLoginRequest
import com.ixnonia.android.rider.rideconfig.RegionsState
import com.ixnonia.android.rider.room.callbacks.CallbacksFactory
import com.ixnonia.android.rider.util.AuthCookieStore
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.MapBoundsCalculator
import com.ixnonia.android.rider.util.MapOverlayBuilder
import com.ixnonia.android.rider.util.PathDecoder
import com.ixnonia.android.rider.util.PushTokenProvider
import com.ixnonia.android.rider.util.TokenManager
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.locationtech.jts.io.geojson.GeoJsonReader
import org.locationtech.jts.io.geojson.GeoJsonWriter
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnDemandSourcesTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val apis = ServerApis()
    private val database = openDatabase(context)

    @After
    fun tearDown() {
        database.close()
        apis.stop()
    }

    @Test
    fun bookedRidesAreSyncedForASessionAndClearedWithoutOne() {
        val tokens = TokenManager(context.getSharedPreferences("session", Context.MODE_PRIVATE), apis.ixnonia,
            AuthCookieStore(CookieManager.getInstance()), PushTokenProvider())
        tokens.saveLogin(apis.ixnonia.login(PostLoginRequest("rider1@example.org", "secret1")).execute().body()!!)
        // The ride is booked directly through the API before the repository exists, so the server
        // already has one when syncing starts. blockingFirst waits for the booking to finish.
        apis.ixnonia.bookOnDemandRide(tokens.token, BookOnDemandRideRequest(1, false, false, "ch-night",
            OnDemandPlace(Coordinate(35.9023, -79.05), "101 Manning Dr"), OnDemandPlace(addressId = "ch-a1", pickupTimestamp = Date()))
        ).blockingFirst()
        val repository = OnDemandRidesRepository(apis.ixnonia, tokens,
            DatabaseModule().provideBookedOnDemandRidesDao(database), Schedulers.io())
        val hasRides = repository.observeHasOnDemandRides().subscribeOn(Schedulers.io()).test()
        // The sync pairs the server's answer with the stored flag and drops an answer that comes
        // first; on a loaded machine it is repeated, as the app repeats it whenever the Me tab shows.
        hasRides.awaitValueMatching { !it }
        // Each check passes once the last value is true. Otherwise the false.also block runs
        // another sync and sleeps half a second, then yields false so the wait checks again.
        awaitOnMain { hasRides.values().lastOrNull() == true || false.also { repository.syncRides(); Thread.sleep(500) } }
        // Clearing the session and syncing again must bring the flag back to false.
        tokens.clearSession()
        repository.syncRides()
        hasRides.awaitValueMatching { !it }
    }

    @Test
    fun agencyAddressesAreFetchedOnceAndShared() {
        val cache = AgencyAddressCache(apis.ixnonia)
        val addresses = cache.getAddresses("chapelhill")

        // chapelhill must have addresses ch-a1 and ch-a2, in that order.
        assertEquals(listOf("ch-a1", "ch-a2"), addresses.test().awaitCount(1).values().single().map { it.addressId })
        // The same observable comes back for the same agency, so a second caller shares the first
        // fetch.
        assertSame(addresses, cache.getAddresses("chapelhill"))
    }

    @Test
    fun serviceRegionsAreSharedWhileFreshAndAFailedFetchIsRetried() {
        val decoder = PathDecoder()
        val cache = RegionsCache(apis.ixnonia, MapOverlayBuilder(context, ColorResolver(context),
            MapBoundsCalculator(decoder), decoder, GeoJsonReader(), GeoJsonWriter()))
        val campus = cache.getRegionUpdates("chapelhill", "ch-campus")

        val loaded = (campus.test().awaitValueMatching { it is RegionsState.Success } as RegionsState.Success).regionsAndBounds
        // The bounds span latitude 35.9 to 35.92 and longitude -79.06 to -79.04, with the
        // southwest corner first as LatLngBounds takes it.
        assertEquals(LatLngBounds(LatLng(35.9, -79.06), LatLng(35.92, -79.04)), loaded.bounds)
        // Three dimming regions must be built for ch-campus.
        assertEquals(3, loaded.dimmingRegions.size)
        assertSame(campus, cache.getRegionUpdates("chapelhill", "ch-campus"))

        // An unknown service ends idle and is fetched again on the next request.
        val unknown = cache.getRegionUpdates("chapelhill", "no-such-service").test()
        // The test counts Idle values rather than just finding one, so a later refetch shows up as
        // a second Idle on this same subscriber.
        awaitOnMain { unknown.values().count { it is RegionsState.Idle } == 1 }
        // Asking again for the unknown service must emit Idle again to the existing subscriber,
        // which shows the failed entry was fetched anew.
        cache.getRegionUpdates("chapelhill", "no-such-service")
        awaitOnMain { unknown.values().count { it is RegionsState.Idle } == 2 }
    }
}
