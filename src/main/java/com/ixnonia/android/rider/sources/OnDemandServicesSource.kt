/*
 * Builds a feed of on-demand services for the rider by merging two lists: services recently used,
 * fetched with the auth token, and services near the current location, fetched by coordinates. A
 * new token or location cancels the previous request through switchMap, and a failed request
 * yields an empty list. The two lists are combined with the enabled agencies, filtered by agency
 * name and deduplicated by service id. The result is gated on location permission and shared among
 * subscribers.
 */
package com.ixnonia.android.rider.sources

import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandDetails
import com.ixnonia.android.rider.data.Agency
import com.ixnonia.android.rider.util.TokenManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function3
import javax.inject.Inject
import javax.inject.Singleton
import location.UserLocation
import translocapi.IxnoniaApi

@Singleton
class OnDemandServicesSource @Inject constructor(
    currentLocationSource: CurrentLocationSource,
    locationPermissionSource: LocationAvailabilitySource,
    selectedAgenciesSource: EnabledAgenciesSource,
    api: IxnoniaApi,
    authUtil: TokenManager
) {

    /**
     * resId holds the string resource paired with each reason.
     */
    enum class RelevancyReason(val resId: Int) {
        NEARBY(R.string.transport_tile_nearby_relevancy),
        RECENTLY_USED(R.string.transport_tile_recently_used_relevancy),
    }

    /**
     * As a data class, equality compares details and reason, which is what distinctUntilChanged on
     * relevantServices relies on.
     */
    data class RelevantOnDemandService(var details: OnDemandDetails, var relevancyReason: RelevancyReason)

    // recently used on-demand services, requires an auth token
    private val recentServices = authUtil.tokenObservable
        .switchMap(RecentServicesFetcher(api))

    // nearby on-demand services, requires user location
    private val nearbyServices = currentLocationSource.permittedLocations
        .switchMap(NearbyServicesFetcher(api))

    // all on-demand services, filtered by agency and deduped
    private val combinedServices = Observable.combineLatest(recentServices, nearbyServices, selectedAgenciesSource.agencies, ServiceMerger)

    // exposed feed - only returns any combined services if the user has granted location permissions
    val relevantServices = locationPermissionSource.status
        .switchMap { permission ->
            if (permission != LocationAvailabilitySource.LocationPermissionState.GRANTED_FINE &&
                permission != LocationAvailabilitySource.LocationPermissionState.GRANTED_COARSE
            ) {
                // Any state other than the two granted ones emits one empty list. Switching here
                // also unsubscribes from combinedServices, ending both fetch streams until
                // permission is granted again.
                return@switchMap Observable.just(listOf<RelevantOnDemandService>())
            }

            // combinedServices emits nothing until recentServices, nearbyServices and the agency
            // list have each emitted at least once. replay().refCount() then shares one upstream
            // subscription, which connects on the first subscriber, drops when the last one
            // leaves, and replays its buffer to late subscribers.
            combinedServices
        }
        .distinctUntilChanged()
        .replay()
        .refCount()

    /**
     * combineLatest calls this with the latest value of each input, so a change in any one input
     * reruns the merge against the last values of the other two.
     */
    private object ServiceMerger : Function3<List<RelevantOnDemandService>, List<RelevantOnDemandService>, List<Agency>, List<RelevantOnDemandService>> {
        override fun apply(
            recentServices: List<RelevantOnDemandService>,
            nearbyServices: List<RelevantOnDemandService>,
            selectedAgencies: List<Agency>
        ) = filterByAgencies(recentServices, nearbyServices, selectedAgencies)

        private fun filterByAgencies(
            recentServices: List<RelevantOnDemandService>,
            nearbyServices: List<RelevantOnDemandService>,
            selectedAgencies: List<Agency>,
        ): List<RelevantOnDemandService> {

            // Recent services come first, and distinctBy keeps the first item for each key, so the
            // RECENTLY_USED entry wins over the NEARBY one. For example, recent [A] and nearby [A,
            // B] give [A recently used, B nearby].
            val allServices = recentServices + nearbyServices

            val filteredServices = allServices.filter { service ->
                val serviceAgencyName = service.details.agency.name
                // Matching is by agency name, not id, and an empty selected list filters out every
                // service.
                selectedAgencies.any { agency -> agency.name == serviceAgencyName } // filter out services that don't match selected agencies
            }.distinctBy { service ->
                service.details.service.serviceId // remove services for the same service if returned from both recently-used and nearby
            }

            return filteredServices
        }
    }

    private class RecentServicesFetcher(private val api: IxnoniaApi) : Function<String, Observable<List<RelevantOnDemandService>>> {
        override fun apply(authToken: String): Observable<List<RelevantOnDemandService>> {
            // isBlank treats an empty or whitespace-only token as signed out, which emits one
            // empty list without calling the API.
            return if (!authToken.isBlank()) {
                // onErrorResumeNext comes after map, so a failure in either the fetch or the
                // mapping ends this inner stream with an empty list instead of erroring the
                // combined feed.
                api.fetchRecentDetails(authToken)
                    .map(RecentDetailsMapper)
                    .onErrorResumeNext(RecentEmptyFallback)
            } else {
                Observable.just(listOf())
            }
        }

        // maps the server response to a list of `RelevantOnDemandService` objects
        private object RecentDetailsMapper : Function<Array<OnDemandDetails>, List<RelevantOnDemandService>> {
            override fun apply(details: Array<OnDemandDetails>): List<RelevantOnDemandService> {
                return details.map { OnDemandServicesSource.RelevantOnDemandService(it, RelevancyReason.RECENTLY_USED) }
            }
        }

        // on error, just return an empty list
        private object RecentEmptyFallback : Function<Throwable, Observable<List<RelevantOnDemandService>>> {
            override fun apply(error: Throwable): Observable<List<RelevantOnDemandService>> {
                return Observable.just(listOf())
            }
        }
    }

    private class NearbyServicesFetcher(private val api: IxnoniaApi) : Function<UserLocation, Observable<List<RelevantOnDemandService>>> {
        override fun apply(location: UserLocation): Observable<List<RelevantOnDemandService>> {
            // Only latitude and longitude are sent, together with the fixed NearbySearchRadius,
            // and errors fall back to an empty list just as in the recent fetch.
            return api.fetchNearbyDetails(location.latitude, location.longitude, NearbySearchRadius)
                .map(NearbyDetailsMapper)
                .onErrorResumeNext(NearbyEmptyFallback)
        }

        // maps the server response to a list of `RelevantOnDemandService` objects
        private object NearbyDetailsMapper : Function<Array<OnDemandDetails>, List<RelevantOnDemandService>> {
            override fun apply(details: Array<OnDemandDetails>): List<RelevantOnDemandService> {
                return details.map { OnDemandServicesSource.RelevantOnDemandService(it, RelevancyReason.NEARBY) }
            }
        }

        // on error, just return an empty list
        private object NearbyEmptyFallback : Function<Throwable, Observable<List<RelevantOnDemandService>>> {
            override fun apply(error: Throwable): Observable<List<RelevantOnDemandService>> {
                return Observable.just(listOf())
            }
        }

    }

    companion object {
        /**
         * Passed as the radius argument of every nearby fetch.
         */
        private const val NearbySearchRadius = 75000.0
    }
}
