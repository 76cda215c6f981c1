/*
 * Replaces any RxJava error with one ErrorLoadState and discards the Throwable, so a failed
 * request ends as a normal result instead of an error signal.
 */
package com.ixnonia.android.rider.tripplanner.tripoptions

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

object ErrorEventMapper: Function<Throwable, Observable<PudoSearchResult>> {
    override fun apply(it: Throwable): Observable<PudoSearchResult> {
        return Observable.just(PudoSearchResult.ErrorLoadState())
    }
}
