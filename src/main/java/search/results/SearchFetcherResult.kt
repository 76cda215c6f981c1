/*
 * Wraps the Result of each search source's typed list in its own sealed subtype, so a `when` over
 * SearchFetcherResult can tell which fetcher produced it. Each subtype narrows `results` to its
 * list type and passes the same value to the base constructor.
 */
package search.results

import com.ixnonia.android.rider.api.ixnonia.response.OnDemandDetails
import com.ixnonia.android.rider.data.SearchAgencyAddress
import com.ixnonia.android.rider.data.SearchPlace
import com.ixnonia.android.rider.data.SearchRecent
import com.ixnonia.android.rider.data.SearchRoute
import com.ixnonia.android.rider.util.Result

/**
 * `results` is open so subclasses can override it with a narrower type.
 */
public sealed class SearchFetcherResult<T>(open val results: Result<T>) {

    public data class RouteResult(
        override val results: Result<List<SearchRoute>>
    ) : SearchFetcherResult<List<SearchRoute>>(results) {

        override fun toString(): String = "RouteFetcherResult(results=$results)"
    }

    /**
     * Same payload type as RouteResult, so only the subtype separates the two. The generated
     * equals also checks the class, so these never equal each other even with identical results.
     */
    public data class NearbyRoutesResult(
        override val results: Result<List<SearchRoute>>
    ) : SearchFetcherResult<List<SearchRoute>>(results) {

        /**
         * Replaces the generated toString, which would print the class name.
         */
        override fun toString(): String = "NearbyRoutesFetcherResult(results=$results)"
    }

    public data class PlaceResult(
        override val results: Result<List<SearchPlace>>
    ) : SearchFetcherResult<List<SearchPlace>>(results) {

        override fun toString(): String = "PlaceFetcherResult(results=$results)"
    }

    public data class AgencyAddressResult(
        override val results: Result<List<SearchAgencyAddress>>
    ) : SearchFetcherResult<List<SearchAgencyAddress>>(results) {

        override fun toString(): String = "AgencyAddressFetcherResult(results=$results)"
    }

    public data class RecentResult(
        override val results: Result<List<SearchRecent>>
    ) : SearchFetcherResult<List<SearchRecent>>(results) {

        override fun toString(): String = "RecentFetcherResult(results=$results)"
    }

    public data class ServiceResult(
        override val results: Result<List<OnDemandDetails>>
    ) : SearchFetcherResult<List<OnDemandDetails>>(results) {

        override fun toString(): String = "ServiceFetcherResult(results=$results)"
    }
}
