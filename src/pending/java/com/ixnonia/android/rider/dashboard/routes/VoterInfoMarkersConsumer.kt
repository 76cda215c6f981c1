/*
 * Forwards each emitted list of voter info marker options to the routes view as given.
 */
package com.ixnonia.android.rider.dashboard.routes

import io.reactivex.rxjava3.functions.Consumer

internal class VoterInfoMarkersConsumer(private val view: RoutesView) : Consumer<List<VoterInfoMarkerOptions>> {

    override fun accept(markers: List<VoterInfoMarkerOptions>) {
        view.setVoterInfoMarkerOptions(markers)
    }
}
