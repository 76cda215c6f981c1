/*
 * Passes each fetched address array to its ReplaySubject as onNext. Only values are forwarded, so
 * the subject is never completed or errored from here.
 */
package com.ixnonia.android.rider.sources

import com.ixnonia.android.rider.api.ixnonia.response.AgencyAddress
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.ReplaySubject

internal class AgencyFallbackForwarder(private val subject: ReplaySubject<Array<AgencyAddress>>) : Consumer<Array<AgencyAddress>> {

    override fun accept(updatedAddresses: Array<AgencyAddress>) {
        subject.onNext(updatedAddresses)
    }

}
