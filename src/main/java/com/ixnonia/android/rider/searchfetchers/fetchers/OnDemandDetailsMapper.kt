package com.ixnonia.android.rider.searchfetchers.fetchers

import com.ixnonia.android.rider.api.ixnonia.response.OnDemandDetails
import com.ixnonia.android.rider.util.Result
import io.reactivex.rxjava3.functions.Function
import search.results.SearchFetcherResult
import search.results.SearchFetcherResult.ServiceResult

/**
 * Wraps the whole response in one success result. An empty array gives success with an empty list,
 * not Idle.
 */
object OnDemandDetailsMapper : Function<Array<OnDemandDetails>, SearchFetcherResult<*>> {
    fun toResult(details: Array<OnDemandDetails>): SearchFetcherResult<*> =
        ServiceResult(Result.Success(details.asList()))

    override fun apply(details: Array<OnDemandDetails>) =
        toResult(details)
}
