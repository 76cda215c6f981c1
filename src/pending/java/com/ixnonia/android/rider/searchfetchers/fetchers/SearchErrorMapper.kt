package com.ixnonia.android.rider.searchfetchers.fetchers

import com.ixnonia.android.rider.util.ResultHelper.ErrorResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import search.results.SearchFetcherResult
import search.results.SearchFetcherResult.ServiceResult

/**
 * Applied to the outer stream: after an error it emits one ErrorResult and completes. No later
 * queries are handled.
 */
object SearchErrorMapper : Function<Throwable, ObservableSource<out SearchFetcherResult<*>>> {
    fun toErrorResult(throwable: Throwable): ObservableSource<out SearchFetcherResult<*>> =
        Observable.just(ServiceResult(ErrorResult(throwable)))

    override fun apply(throwable: Throwable): ObservableSource<out SearchFetcherResult<*>> =
        toErrorResult(throwable)
}
