/*
 * Forwards every region state it accepts into the wrapped replay subject, which replays it to
 * current and later observers.
 */
package com.ixnonia.android.rider.sources

import com.ixnonia.android.rider.rideconfig.RegionsState
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.ReplaySubject

class RegionUpdateConsumer(
    private val subject: ReplaySubject<RegionsState>
) : Consumer<RegionsState> {
    override fun accept(updatedRegion: RegionsState) {
        subject.onNext(updatedRegion)
    }
}
