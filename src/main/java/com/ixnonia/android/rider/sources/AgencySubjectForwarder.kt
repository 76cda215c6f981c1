/*
 * Pushes a refreshed address array into an existing ReplaySubject. The subject replays every
 * value, so late subscribers get old arrays before the newest one.
 */
package com.ixnonia.android.rider.sources

import com.ixnonia.android.rider.api.ixnonia.response.AgencyAddress
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.ReplaySubject

internal class AgencySubjectForwarder(private val subject: ReplaySubject<Array<AgencyAddress>>) : Consumer<Array<AgencyAddress>> {

    override fun accept(updatedAddresses: Array<AgencyAddress>) {
        subject.onNext(updatedAddresses)
    }

}
