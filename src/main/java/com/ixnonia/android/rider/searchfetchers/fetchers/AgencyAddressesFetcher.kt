/*
 * Streams agency address search results for a stream of query strings. For each query, the service
 * for the agency and service id and the agency's address array are combined; only addresses that
 * the service lists for the configured field types are kept, and these are then narrowed by the
 * words of the query. That list is combined again with the service to produce a Success or Idle
 * result. Errors become a Failure result, a Loading result always comes first, and consecutive
 * equal results are dropped.
 */
package com.ixnonia.android.rider.searchfetchers.fetchers

import com.ixnonia.android.rider.api.ixnonia.response.AgencyAddress
import com.ixnonia.android.rider.api.ixnonia.response.OnDemandService
import com.ixnonia.android.rider.data.SearchAgencyAddress
import com.ixnonia.android.rider.pudosearch.PudoSearchParams
import com.ixnonia.android.rider.sources.AgencyAddressCache
import com.ixnonia.android.rider.sources.OnDemandServiceCache
import com.ixnonia.android.rider.util.LocalizedFormatter
import com.ixnonia.android.rider.util.Optional
import com.ixnonia.android.rider.util.Result
import search.results.SearchFetcherResult

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import java.util.Date

data class AgencyAddressesFetcher(
    private val servicesSource: OnDemandServiceCache,
    private val agencyAddressesSource: AgencyAddressCache,
    private val stringFormatUtils: LocalizedFormatter,
    private val agencyName: String,
    private val agencyLongName: String,
    private val serviceId: String,
    private val fieldTypes: List<PudoSearchParams.FieldType>,
    private val showAllAddressesWhenQueryIsEmpty: Boolean,
    private val scheduler: Scheduler
) : SearchFetcher() {

    override fun fetch(query: Observable<String>): Observable<SearchFetcherResult<*>> {
        // The date is taken once, when fetch is called, so every query in this stream looks up the
        // service for that same moment.
        val pagerState = servicesSource.getOnDemandService(agencyName, serviceId, Date())
            .map { Optional(it) }

        val agencyAddressesSource = this.agencyAddressesSource.getAddresses(agencyName)

        // combineLatest emits only after query, service and addresses have each emitted once, then
        // filters again whenever any of them changes.
        val addresses: Observable<List<AgencyAddress>> = Observable.combineLatest(
            query.observeOn(scheduler),
            pagerState,
            agencyAddressesSource,
            ::filterAddresses
        )

        // A result is rebuilt whenever either the filtered list or the service changes.
        val pages = Observable.combineLatest(
            addresses,
            pagerState,
            ::buildResults,
        )
            // Map errors to a failure result.
            .onErrorResumeNext { error ->
                Observable.just(SearchFetcherResult.AgencyAddressResult(Result.Failure(error)))
            }
            // Emit a loading result before the first real result arrives.
            .startWith(Observable.just(SearchFetcherResult.AgencyAddressResult(Result.Loading())))

        // Relies on result equality, so a new query that yields the same addresses emits nothing.
        return pages.distinctUntilChanged()
    }

    /**
     * Create a list of [AgencyAddress] that matches [query] and exists for [pagerState]
     */
    private fun filterAddresses(
        query: String,
        pagerState: Optional<OnDemandService>,
        addresses: Array<AgencyAddress>
    ): List<AgencyAddress> {
        // With no service, nothing matches, and buildResults then reports Idle.
        val service = pagerState.valueOrNull() ?: return emptyList()

        val addressIds = service.addressesForFieldTypes(fieldTypes)
            .map { it.addressId }

        var filteredAddresses: List<AgencyAddress> = addresses.filter { address ->
            addressIds.contains(address.addressId)
        }

        // Splits on single whitespace characters and drops the empty pieces, so "  Main  st "
        // gives ["main", "st"], and a blank query gives no tokens.
        val tokens = query.lowercase().split("\\s".toPattern()).filter { it.isNotEmpty() }
        if (tokens.isEmpty()) {
            return if (showAllAddressesWhenQueryIsEmpty) filteredAddresses else emptyList()
        }

        // Every token must appear in the name or in the address text. For example, "main st" keeps
        // an entry named "Main Depot" at "12 Oak St".
        tokens.forEach { token ->
            filteredAddresses = filteredAddresses.filter { address ->
                address.name.lowercase().contains(token)
                    || address.address.lowercase().contains(token)
            }
        }

        return filteredAddresses
    }

    /**
     * Build a results list for the given [addresses]
     */
    private fun buildResults(
        addresses: List<AgencyAddress>,
        pagerState: Optional<OnDemandService>
    ): SearchFetcherResult<*> {
        val service = pagerState.valueOrNull()
        // An empty match list gives Idle, not a Success with an empty list.
        return if (service != null && addresses.isNotEmpty()) {
            val searchAgencyAddresses = addresses.map { address ->
                SearchAgencyAddress(
                    agencyName,
                    agencyLongName,
                    service,
                    address
                )
            }

            SearchFetcherResult.AgencyAddressResult(Result.Success(searchAgencyAddresses))
        } else {
            SearchFetcherResult.AgencyAddressResult(Result.Idle)
        }
    }
}
