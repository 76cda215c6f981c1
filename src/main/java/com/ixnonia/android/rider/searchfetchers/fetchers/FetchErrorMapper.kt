package com.ixnonia.android.rider.searchfetchers.fetchers

import com.ixnonia.android.rider.util.Result
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import search.results.SearchFetcherResult
import search.results.SearchFetcherResult.ServiceResult

/**
 * Replaces a failed request with one Failure and completes, so the failure never reaches the
 * outer search stream.
 */
object FetchErrorMapper : Function<Throwable, ObservableSource<out SearchFetcherResult<*>>> {
    fun toErrorResult(throwable: Throwable): ObservableSource<out SearchFetcherResult<*>> =
        Observable.just(ServiceResult(Result.Failure(throwable)))

    override fun apply(throwable: Throwable): ObservableSource<out SearchFetcherResult<*>> =
        toErrorResult(throwable)
}
