/*
 * Maps a first-fetch error to an empty stream. The new subject then holds no value until a later
 * call for the same key refetches it.
 */
package com.ixnonia.android.rider.sources

import com.ixnonia.android.rider.api.ixnonia.response.OnDemandService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object OnDemandFallbackMapper : Function<Throwable, ObservableSource<out OnDemandService>> {

    override fun apply(t: Throwable): ObservableSource<out OnDemandService> {
        return Observable.empty<OnDemandService>()
    }

}
