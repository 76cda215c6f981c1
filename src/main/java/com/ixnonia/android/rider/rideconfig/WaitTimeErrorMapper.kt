/*
 * Error fallback for the wait-time request that replaces any throwable with one Idle confirm
 * state, so the stream emits instead of failing.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object WaitTimeErrorMapper : Function<Throwable, ObservableSource<out RideConfirmState>> {
    override fun apply(it: Throwable): ObservableSource<out RideConfirmState> {
        return Observable.just(RideConfirmState.Idle())
    }
}
