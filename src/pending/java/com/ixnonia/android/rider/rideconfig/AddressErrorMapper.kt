/*
 * Error fallback for address loading that replaces any throwable with one Loading result, so
 * subscribers never receive the error itself.
 */
package com.ixnonia.android.rider.rideconfig

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object AddressErrorMapper : Function<Throwable, ObservableSource<out AddressesResult>> {
    override fun apply(it: Throwable): ObservableSource<out AddressesResult> {
        return Observable.just(AddressesResult.Loading())
    }
}
