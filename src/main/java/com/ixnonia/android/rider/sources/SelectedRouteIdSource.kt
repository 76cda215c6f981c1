/*
 * Keeps published route ids in a ReplaySubject, so every subscriber to routeIds, even a late one,
 * receives all ids published so far.
 */
package com.ixnonia.android.rider.sources

import app.di.FeatureScope
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.ReplaySubject
import javax.inject.Inject

@FeatureScope
class SelectedRouteIdSource @Inject constructor() {

    private val routeIdSubject = ReplaySubject.create<Int>()
    val routeIds: Observable<Int> = routeIdSubject

    fun publishRouteId(routeId: Int) {
        routeIdSubject.onNext(routeId)
    }
}
