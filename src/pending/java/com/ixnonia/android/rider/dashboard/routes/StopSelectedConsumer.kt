/*
 * Shows each emitted StopInfo on the routes view, making one display call per emission.
 */
package com.ixnonia.android.rider.dashboard.routes

import io.reactivex.rxjava3.functions.Consumer

internal class StopSelectedConsumer(private val view: RoutesView) : Consumer<StopInfo> {

    override fun accept(stopInfo: StopInfo) {
        view.showStopInfo(stopInfo)
    }
}
