/*
 * Forwards each fetched on-demand service to its subject as onNext. Completion and errors are not
 * passed on, so the subject stays open.
 */
package com.ixnonia.android.rider.sources

import com.ixnonia.android.rider.api.ixnonia.response.OnDemandService
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.ReplaySubject

internal class OnDemandFallbackForwarder(private val subject: ReplaySubject<OnDemandService>) : Consumer<OnDemandService> {

    override fun accept(updatedService: OnDemandService) {
        subject.onNext(updatedService)
    }

}
