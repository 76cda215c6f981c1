/*
 * Pushes a refreshed service into an already cached subject. Unbounded replay means new
 * subscribers see every earlier service value too.
 */
package com.ixnonia.android.rider.sources

import com.ixnonia.android.rider.api.ixnonia.response.OnDemandService
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.ReplaySubject

internal class OnDemandSubjectForwarder(private val subject: ReplaySubject<OnDemandService>) : Consumer<OnDemandService> {

    override fun accept(updatedService: OnDemandService) {
        subject.onNext(updatedService)
    }

}
