/*
 * Builds one SearchResultsFetcher from a set of fetcher types by turning each type into a concrete
 * SearchFetcher wired with the injected sources, DAOs, API client, formatters and computation
 * scheduler. Geocoding, Places2 and CombinedAgencyAddresses fetchers are wrapped in
 * DebouncingFetcher, so they react only after the query has stopped changing for the debounce
 * interval. Routes, Stops, Recents and AgencyAddresses fetchers are not wrapped.
 * CombinedAgencyAddresses recurses back into createFetchers, so its nested agency fetchers are
 * merged into their own SearchResultsFetcher before joining the outer list. The order of the
 * resulting fetchers follows the iteration order of the given set.
 */
package com.ixnonia.android.rider.searchfetchers.fetchers

import com.ixnonia.android.rider.room.dao.RecentSearchAgencyAddressesDao
import com.ixnonia.android.rider.room.dao.RecentSearchPlacesDao
import com.ixnonia.android.rider.searchfetchers.fetchers.SearchFetcher.FetcherType
import com.ixnonia.android.rider.sources.AgencyAddressCache
import com.ixnonia.android.rider.sources.AgencySource
import com.ixnonia.android.rider.sources.CurrentLocationSource
import com.ixnonia.android.rider.sources.LocationBiasSource
import com.ixnonia.android.rider.sources.NearbyStopsSource
import com.ixnonia.android.rider.sources.OnDemandServiceCache
import com.ixnonia.android.rider.sources.TransitDataSource
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.LocalizedFormatter
import com.ixnonia.android.rider.util.PlacesSearchRepository
import app.di.FeatureScope
import translocapi.IxnoniaApi
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Inject
import javax.inject.Named

/**
 * A factory class to construct search result fetchers for the given fetcher types.
 */
@FeatureScope
class FetcherFactory @Inject constructor(
    private val locationBiasBoundsSource: LocationBiasSource,
    private val transitDataSource: TransitDataSource,
    private val currentLocationSource: CurrentLocationSource,
    private val nearbyStopsSource: NearbyStopsSource,
    private val agencyPreferencesSource: AgencySource,
    private val servicesSource: OnDemandServiceCache,
    private val agencyAddressesSource: AgencyAddressCache,
    private val recentSearchPlacesDao: RecentSearchPlacesDao,
    private val recentSearchAgencyAddressesDao: RecentSearchAgencyAddressesDao,
    private val placesApiUtils: PlacesSearchRepository,
    private val api: IxnoniaApi,
    private val stringUtils: LocalizedFormatter,
    private val colorUtils: ColorResolver,
    @Named("COMPUTATION") private val scheduler: Scheduler
) {
    /**
     * Each type in the set yields exactly one fetcher. Because the input is a Set, equal types
     * appear only once. The parameterless types override equals, so two Routes instances, for
     * example, build a single RoutesFetcher. An empty set gives a SearchResultsFetcher with no
     * fetchers, which emits a single empty list.
     */
    fun createFetchers(types: Set<FetcherType>): SearchResultsFetcher {
        // The when is used as an expression over the sealed FetcherType, so a new subtype will not
        // compile until it gets a branch here. In the CombinedAgencyAddresses branch, toSet drops
        // AgencyAddresses entries that are equal as data classes. The whole nested group is then
        // debounced once rather than per agency.
        val fetchers = types.map { type ->
            when (type) {
                is FetcherType.Routes -> RoutesFetcher(transitDataSource = transitDataSource)
                is FetcherType.Stops -> NearbyRoutesFetcher(
                    nearbyStopsSource = nearbyStopsSource,
                    transitDataSource = transitDataSource
                )
                is FetcherType.Geocoding -> PlacesSearchFetcher(
                    placesApiUtils = placesApiUtils,
                    locationBiasBoundsSource = locationBiasBoundsSource
                ).debounce()
                is FetcherType.Places2 -> ServicesFetcher(
                    api = api,
                    currentLocationSource = currentLocationSource
                ).debounce()
                is FetcherType.Recents -> RecentsFetcher(
                    agencyPreferencesSource = agencyPreferencesSource,
                    servicesSource = servicesSource,
                    agencyAddressesSource = agencyAddressesSource,
                    recentSearchPlacesDao = recentSearchPlacesDao,
                    recentSearchAgencyAddressesDao = recentSearchAgencyAddressesDao,
                    placesApiUtils = placesApiUtils,
                    stringUtils = stringUtils,
                    colorUtils = colorUtils
                )
                is FetcherType.AgencyAddresses -> AgencyAddressesFetcher(
                    servicesSource = servicesSource,
                    agencyAddressesSource = agencyAddressesSource,
                    stringFormatUtils = stringUtils,
                    agencyName = type.agencyName,
                    agencyLongName = type.agencyLongName,
                    serviceId = type.serviceId,
                    fieldTypes = type.fieldTypes,
                    showAllAddressesWhenQueryIsEmpty = type.showAllAddressesWhenQueryIsEmpty,
                    scheduler = scheduler
                )
                is FetcherType.CombinedAgencyAddresses -> CombinedAgencyAddressesFetcher(
                    fetcher = createFetchers(type.fetchers.toSet())
                ).debounce()
            }
        }
        // The list order here becomes the order of results in every list the returned fetcher
        // emits.
        return SearchResultsFetcher(fetchers = fetchers)
    }

    /**
     * The debounce helper and its interval are private, so only this factory decides which
     * fetchers are debounced.
     */
    companion object {
        /**
         * The length of time that we should wait after no more changes have been made to the input text before
         * making the request.
         */
        private const val AUTOCOMPLETE_DEBOUNCE_TIME_MS = 500L

        /**
         * Wraps the receiver in a DebouncingFetcher with the 500 ms interval. Callers only ever
         * see the wrapper, not the inner fetcher.
         */
        private fun SearchFetcher.debounce() =
            DebouncingFetcher(fetcher = this, interval = AUTOCOMPLETE_DEBOUNCE_TIME_MS)
    }
}
