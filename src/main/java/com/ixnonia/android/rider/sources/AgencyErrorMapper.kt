/*
 * Turns any error from the agency address request into an empty stream, so a refresh ends without
 * an error and the cached subject keeps the values it already replays.
 */
package com.ixnonia.android.rider.sources

import com.ixnonia.android.rider.api.ixnonia.response.AgencyAddress
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object AgencyErrorMapper : Function<Throwable, ObservableSource<out Array<AgencyAddress>>> {

    override fun apply(t: Throwable): ObservableSource<out Array<AgencyAddress>> {
        return Observable.empty<Array<AgencyAddress>>()
    }

}
