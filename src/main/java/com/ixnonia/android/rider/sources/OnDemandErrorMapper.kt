/*
 * Maps any on-demand service request error to an empty stream, so a refresh of a cached subject
 * ends without an error and keeps its replayed values.
 */
package com.ixnonia.android.rider.sources

import com.ixnonia.android.rider.api.ixnonia.response.OnDemandService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object OnDemandErrorMapper : Function<Throwable, ObservableSource<out OnDemandService>> {

    override fun apply(t: Throwable): ObservableSource<out OnDemandService> {
        return Observable.empty<OnDemandService>()
    }

}
