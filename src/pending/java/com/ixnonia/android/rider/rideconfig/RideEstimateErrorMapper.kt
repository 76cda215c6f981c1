/*
 * Error fallback for ride estimates that replaces any throwable with one Failure state, so
 * subscribers get a value and completion instead of an error.
 */
package com.ixnonia.android.rider.rideconfig

import com.ixnonia.android.rider.data.LoadRideEstimateState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object RideEstimateErrorMapper : Function<Throwable, ObservableSource<out LoadRideEstimateState>> {
    override fun apply(it: Throwable): ObservableSource<out LoadRideEstimateState> {
        return Observable.just(LoadRideEstimateState.Failure())
    }
}
