/*
 * Error fallback for agency loading that replaces any throwable with one Loading result, so
 * subscribers never receive the error itself.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object AgencyErrorMapper : Function<Throwable, ObservableSource<out AgencyResult>> {
    override fun apply(it: Throwable): ObservableSource<out AgencyResult> {
        return Observable.just(AgencyResult.Loading())
    }
}
