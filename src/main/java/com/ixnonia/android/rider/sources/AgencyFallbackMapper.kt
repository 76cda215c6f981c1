/*
 * Maps a first-fetch error to an empty stream, so a newly created subject stays open with no value
 * until a later refresh delivers one.
 */
package com.ixnonia.android.rider.sources

import com.ixnonia.android.rider.api.ixnonia.response.AgencyAddress
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object AgencyFallbackMapper : Function<Throwable, ObservableSource<out Array<AgencyAddress>>> {

    override fun apply(t: Throwable): ObservableSource<out Array<AgencyAddress>> {
        return Observable.empty<Array<AgencyAddress>>()
    }

}
