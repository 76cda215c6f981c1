/*
 * A singleton relay whose unbounded replay buffer means a late subscriber to agencyNames first
 * receives every name published so far, then the new ones.
 */
package com.ixnonia.android.rider.agencypreferencedetail

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.ReplaySubject

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Replays every published agency name to its subscribers.
 */
@Singleton
class AgencyNameSource @Inject internal constructor() {
    private val agencyNameSubject = ReplaySubject.create<String>()
    val agencyNames: Observable<String> = agencyNameSubject

    fun publishAgencyName(agencyName: String) {
        agencyNameSubject.onNext(agencyName)
    }
}
