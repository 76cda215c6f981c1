/*
 * Drives the search fetchers under Robolectric against the APIs of a ServerApis instance. Queries
 * go in through one BehaviorSubject, and each fetcher's results come back through TestObservers.
 * The services fetcher gets its position from a CurrentLocationSource over the shadowed
 * LocationManager, which is given a simulated fix in Chapel Hill. The addresses fetcher reads
 * on-demand services and agency addresses through their caches, and SearchResultsFetcher combines
 * the two fetchers. names() reduces each emitted list to one entry per fetcher, so the tests
 * compare plain strings. Every observer is kept so that tearDown can dispose it before the APIs
 * stop.
 */
package com.ixnonia.android.rider.searchfetchers.fetchers

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.ixnonia.android.rider.pudosearch.PudoSearchParams.FieldType
import com.ixnonia.android.rider.sources.AgencyAddressCache
import com.ixnonia.android.rider.sources.CurrentLocationSource
import com.ixnonia.android.rider.sources.LocationAvailabilitySource
import com.ixnonia.android.rider.sources.OnDemandServiceCache
import com.ixnonia.android.rider.sources.ServerApis
import com.ixnonia.android.rider.sources.awaitValueMatching
import com.ixnonia.android.rider.stubs.LocationManagerFusedClient
import com.ixnonia.android.rider.util.LocalizedFormatter
import com.ixnonia.android.rider.util.PermissionChecker2
import com.ixnonia.android.rider.util.Result
import com.ixnonia.android.rider.util.TimeHelper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.observers.TestObserver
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
class SearchFetchersTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val apis = ServerApis()
    /**
     * Shared query input for every fetcher in a test; each test sends its queries only after it
     * has subscribed.
     */
    private val query = BehaviorSubject.create<String>()
    /**
     * Every TestObserver made by watch() is added here so that tearDown can dispose it.
     */
    private val observers = mutableListOf<TestObserver<*>>()

    private fun <T : Any> Observable<T>.watch() = test().also { observers += it }

    @After
    fun tearDown() {
        // Ends the searches, so their location requests don't outlive the test.
        observers.forEach { it.dispose() }
        apis.stop()
    }

    private fun servicesFetcher(): ServicesFetcher {
        // The permission is granted before the location sources are built, so they can request
        // updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = CurrentLocationSource(LocationManagerFusedClient(context),
            LocationAvailabilitySource(PermissionChecker2(context), context))
        // One fix at 35.913, -79.055, stamped with the current time so that it reads as fresh when
        // the services fetcher asks for a position.
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 35.913
                longitude = -79.055
                time = System.currentTimeMillis()
            })
        return ServicesFetcher(apis.ixnonia, locations)
    }

    /**
     * A fixed US 12-hour pattern, so times format as, for example, 9:05 PM whatever the machine's
     * locale.
     */
    private val formatter = LocalizedFormatter(context, TimeHelper(context), SimpleDateFormat("h:mm a", Locale.US))

    /**
     * Builds an addresses fetcher for agency chapelhill and service ch-night, limited to pickup
     * fields. showAllWhenEmpty decides what an empty query yields, and the trampoline scheduler
     * runs its work on the calling thread.
     */
    private fun addressesFetcher(showAllWhenEmpty: Boolean) = AgencyAddressesFetcher(
        OnDemandServiceCache(apis.ixnonia, formatter), AgencyAddressCache(apis.ixnonia), formatter,
        "chapelhill", "Chapel Hill Transit", "ch-night", listOf(FieldType.PICKUP), showAllWhenEmpty,
        Schedulers.trampoline())

    /**
     * Reduces each fetcher's result to a comparable value. A Success becomes its items in order,
     * as service names, address names or toString. Any other result becomes the simple name of its
     * class, such as Loading or Idle.
     */
    private fun List<SearchFetcherResult<*>>.names() = map { result ->
        when (val results = result.results) {
            is Result.Success -> (results.value as List<*>).map {
                when (it) {
                    is com.ixnonia.android.rider.api.ixnonia.response.OnDemandDetails -> it.service.name
                    is com.ixnonia.android.rider.data.SearchAgencyAddress -> it.address.name
                    else -> it.toString()
                }
            }
            else -> results::class.simpleName
        }
    }

    @Test
    fun aQueryFindsOnDemandServicesAndTheServicesPickupAddresses() {
        // The services fetcher is listed first and the addresses fetcher second, which fixes the
        // order of the two entries in every emitted list.
        val results = SearchResultsFetcher(listOf(servicesFetcher(), addressesFetcher(false))).fetch(query).watch()

        query.onNext("chapel")
        // For chapel the services entry is expected to list two services while the addresses entry
        // stays Idle. Waiting until no entry is Loading skips the emissions made while the fetches
        // are still running.
        assertEquals(listOf(listOf("Night Owl", "Campus Rider"), "Idle"),
            results.awaitValueMatching { "Loading" !in it.names() }.names())

        // A query shorter than three letters asks for no services.
        query.onNext("fr")
        // For fr the expected shapes swap: services go Idle and the addresses fetcher returns
        // Franklin St. The predicate checks both entries, because an emission made just after the
        // query can still hold Loading or the results of chapel.
        assertEquals(listOf("Idle", listOf("Franklin St")),
            results.awaitValueMatching { it.names()[0] == "Idle" && it.names()[1] is List<*> }.names())
    }

    @Test
    fun anEmptyQueryListsEveryPickupAddressOnlyWhenAskedTo() {
        // UNC Hospitals is only a dropoff of Night Owl, so it is never offered as a pickup.
        val all = addressesFetcher(true).fetch(query).watch()
        // Two fetchers share the one query subject and differ only in showAllWhenEmpty, so a
        // single empty query exercises both settings.
        val none = addressesFetcher(false).fetch(query).watch()
        query.onNext("")

        // The single result is wrapped in a list so that names() can reduce it, and its one entry
        // is taken.
        assertEquals(listOf("Franklin St"), all.awaitValueMatching { it.results is Result.Success }
            .let { listOf(it).names().single() })
        // Without showAllWhenEmpty, the empty query is expected to settle as Idle rather than as
        // an empty success.
        assertEquals(Result.Idle, none.awaitValueMatching { it.results !is Result.Loading }.results)
    }
}
