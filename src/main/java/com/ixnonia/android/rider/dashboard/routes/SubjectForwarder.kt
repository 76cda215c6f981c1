/*
 * Pushes each RoutesState into the given ReplaySubject, so that subject's later subscribers also
 * get earlier forwarded states.
 */
package com.ixnonia.android.rider.dashboard.routes

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.ReplaySubject

class SubjectForwarder(private val subject: ReplaySubject<RoutesState>) : Consumer<RoutesState> {
    fun forward(state: RoutesState) {
        subject.onNext(state)
    }

    override fun accept(t: RoutesState) {
        forward(t)
    }
}
