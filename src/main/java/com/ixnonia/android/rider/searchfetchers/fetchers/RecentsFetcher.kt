/*
 * Streams up to five of the most recently added saved searches while the search query is empty,
 * and an idle result otherwise. Saved places and saved agency addresses are read from two DAO
 * streams, merged, sorted newest first and trimmed. Each entry is then resolved into a display
 * item, either directly, through the places repository, or by joining agency, on-demand service
 * and address caches. The resolved items are emitted as one result, preceded by a loading state.
 * Failures are turned into a failure result.
 */
package com.ixnonia.android.rider.searchfetchers.fetchers

import com.ixnonia.android.rider.data.SearchAgencyAddress
import com.ixnonia.android.rider.data.SearchPlace
import com.ixnonia.android.rider.data.SearchRecent
import com.ixnonia.android.rider.room.dao.RecentSearchAgencyAddressesDao
import com.ixnonia.android.rider.room.dao.RecentSearchPlacesDao
import com.ixnonia.android.rider.room.entities.RecentSearchAgencyAddress
import com.ixnonia.android.rider.room.entities.RecentSearchPlace
import com.ixnonia.android.rider.sources.AgencyAddressCache
import com.ixnonia.android.rider.sources.AgencySource
import com.ixnonia.android.rider.sources.OnDemandServiceCache
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.LocalizedFormatter
import com.ixnonia.android.rider.util.PlacesSearchRepository
import com.ixnonia.android.rider.util.Result
import search.results.SearchFetcherResult
import search.results.SearchFetcherResult.RecentResult

import io.reactivex.rxjava3.core.Observable

import java.util.Date

data class RecentsFetcher(
    private val agencyPreferencesSource: AgencySource,
    private val servicesSource: OnDemandServiceCache,
    private val agencyAddressesSource: AgencyAddressCache,
    private val recentSearchPlacesDao: RecentSearchPlacesDao,
    private val recentSearchAgencyAddressesDao: RecentSearchAgencyAddressesDao,
    private val placesApiUtils: PlacesSearchRepository,
    private val stringUtils: LocalizedFormatter,
    val colorUtils: ColorResolver
) : SearchFetcher() {
    /**
     * Read once at construction and reused as the icon colour for every recent place item.
     */
    private val colorSize = colorUtils.getFallbackColor()

    /**
     * Builds the shared recents stream first, then switches on each query value to pick between it
     * and an idle result.
     */
    override fun fetch(query: Observable<String>): Observable<SearchFetcherResult<*>> {
        // Re-emits whenever either table changes, because combineLatest recombines the latest list
        // from both DAOs.
        val placeRecents = Observable
            .combineLatest(
                recentSearchPlacesDao.loadAll(),
                recentSearchAgencyAddressesDao.loadAll()
            ) { places, agencyAddresses ->
                (places + agencyAddresses).sortedWith { a, b ->
                    val first = when (b) {
                        is RecentSearchPlace -> b.timeAdded
                        is RecentSearchAgencyAddress -> b.timeAdded
                        else -> throw IllegalStateException("Items should be RecentSearchPlace or RecentSearchAgencyAddress")
                    }

                    // The comparator reads b's time into first and a's time into second, so the
                    // order is descending. For example, a at 10 and b at 20 give compareValues(20,
                    // 10) > 0, which places b before a.
                    val second = when (a) {
                        is RecentSearchPlace -> a.timeAdded
                        is RecentSearchAgencyAddress -> a.timeAdded
                        else -> throw IllegalStateException("Items should be RecentSearchPlace or RecentSearchAgencyAddress")
                    }

                    // Reversing order because it starts with the newest
                    compareValues(first, second)
                }.take(5)
            }
            .switchMap {
                // Each entry becomes its own Observable so that lookups can resolve independently
                // and be combined below.
                val list = it.map {
                    return@map when (it) {
                        is RecentSearchPlace -> {
                            // A stored name and address are used as they are; only when either is
                            // null does the place get fetched again by its id.
                            if (it.name != null && it.address != null) {
                                Observable.just(
                                    SearchRecent.SearchRecentPlace(
                                        SearchPlace(
                                            placeId = it.placeId,
                                            primaryText = it.name,
                                            secondaryText = it.address,
                                            iconColor = colorSize
                                        )
                                    )
                                )
                            } else {
                                // The fetched name and address replace the missing ones, while the
                                // stored placeId is kept.
                                placesApiUtils
                                    .fetchPlace(it.placeId)
                                    .map { place ->
                                        SearchRecent.SearchRecentPlace(
                                            SearchPlace(
                                                placeId = it.placeId,
                                                primaryText = place.name,
                                                secondaryText = place.address,
                                                iconColor = colorSize
                                            )
                                        )
                                    }
                            }
                        }
                        is RecentSearchAgencyAddress -> {
                            val originalAddress = it

                            // Emits only when the list of agencies changes, so unrelated
                            // preference updates do not re-run the lookup.
                            val agencyObservable = agencyPreferencesSource.agencyPreferences
                                .map { it.map{ it.agency } }
                                .distinctUntilChanged()
                                .map {
                                    // first throws if no agency matches the stored name;
                                    // onErrorReturn below turns that into a failure result.
                                    it.first {
                                        it.name == originalAddress.agencyName
                                    }
                                }

                            // Emits only after the agency, service and address sources have each
                            // produced a value, and again on any later change.
                            Observable.combineLatest(
                                agencyObservable,
                                servicesSource.getOnDemandService(
                                    agencyName = originalAddress.agencyName,
                                    serviceId = originalAddress.serviceId,
                                    requestedDate = Date()
                                ),
                                agencyAddressesSource.getAddresses(originalAddress.agencyName)
                                    .map {
                                        // Same rule as the agency lookup: a missing addressId
                                        // raises an error that becomes a failure result.
                                        it.first { it.addressId == originalAddress.addressId }
                                    }
                            ) { agency, service, address ->
                                SearchRecent.SearchRecentAgencyAddress(SearchAgencyAddress(agency.name, agency.longName, service, address))
                            }
                        }
                        else -> throw IllegalStateException("Items should be RecentSearchPlace or RecentSearchAgencyAddress")
                    }
                }

                // combineLatest over an empty list would complete without emitting, so the empty
                // case is handled separately.
                if (list.isNotEmpty()) {
                    val observable = Observable
                        .combineLatest(
                            list,
                            {
                                RecentResult(
                                    Result.Success(
                                        it.map {
                                            // The combiner receives untyped values, so each one is
                                            // cast back to the item type built above.
                                            it as SearchRecent
                                        }
                                    )
                                )
                            }
                        )

                    // Loading is always emitted before the resolved list. Because switchMap drops
                    // the previous inner stream, a newer database emission cancels any unfinished
                    // lookups.
                    return@switchMap Observable
                        .concat(
                            Observable.just(RecentResult(Result.Loading())),
                            observable
                        )
                        .onErrorReturn { RecentResult(Result.Failure(it)) }
                } else {
                    // An empty history goes straight to success with no loading state.
                    return@switchMap Observable.just(RecentResult(Result.Success(listOf<SearchRecent>())))
                }
            }
            .distinctUntilChanged()
            .replay()
            .autoConnect()

        // The DAOs are subscribed only on the first empty query, because of autoConnect. The
        // replay then gives later empty queries the results already emitted instead of querying
        // again.
        return query
            .switchMap {
                // Any non-empty text drops the recents subscription and reports Idle.
                return@switchMap if (it.isEmpty()) placeRecents else Observable.just(RecentResult(Result.Idle))
            }
    }
}
