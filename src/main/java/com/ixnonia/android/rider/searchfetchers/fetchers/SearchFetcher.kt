/*
 * Defines the base for search fetchers, each of which turns a stream of query strings into a
 * stream of SearchFetcherResult values. FetcherType names which fetcher to build. Each type
 * carries only per-search settings such as agency names, while the factory supplies the shared
 * dependencies.
 */
package com.ixnonia.android.rider.searchfetchers.fetchers

import com.ixnonia.android.rider.api.ixnonia.response.OnDemandDetails
import com.ixnonia.android.rider.pudosearch.PudoSearchParams
import io.reactivex.rxjava3.core.Observable
import search.results.SearchFetcherResult

abstract class SearchFetcher {
    /**
     *  The type of fetcher to create.
     *  The factory supplies the injected dependencies, so callers only pass the type.
     */
    sealed class FetcherType {
        /**
         * These parameterless types are plain classes, so equals and hashCode are overridden to
         * make every instance of the same class equal. This lets a Set of types hold each one at
         * most once.
         */
        class Places2 : FetcherType() {
            override fun equals(other: Any?) = other is Places2
            override fun hashCode() = Places2::class.java.hashCode()
        }
        class Geocoding : FetcherType() {
            override fun equals(other: Any?) = other is Geocoding
            override fun hashCode() = Geocoding::class.java.hashCode()
        }
        class Routes : FetcherType() {
            override fun equals(other: Any?) = other is Routes
            override fun hashCode() = Routes::class.java.hashCode()
        }
        /* The stops fetcher is synonymous with the nearby list */
        class Stops : FetcherType() {
            override fun equals(other: Any?) = other is Stops
            override fun hashCode() = Stops::class.java.hashCode()
        }
        /**
         * As a data class, two Recents instances are equal only when their service lists are
         * equal, so different lists count as separate types in a Set.
         */
        data class Recents(val relevantServices: List<OnDemandDetails> = listOf()) : FetcherType()
        data class AgencyAddresses(
            val agencyName: String,
            val agencyLongName: String,
            val serviceId: String,
            val fieldTypes: List<PudoSearchParams.FieldType>,
            val showAllAddressesWhenQueryIsEmpty: Boolean
        ) : FetcherType()
        /**
         * Groups several agency address searches. The factory builds each entry as its own fetcher
         * and merges them.
         */
        data class CombinedAgencyAddresses(val fetchers: List<AgencyAddresses>) : FetcherType()
    }

    /**
     * Implementations receive the shared query stream and return their own result stream, which
     * SearchResultsFetcher combines with the others.
     */
    abstract fun fetch(query: Observable<String>): Observable<SearchFetcherResult<*>>
}
