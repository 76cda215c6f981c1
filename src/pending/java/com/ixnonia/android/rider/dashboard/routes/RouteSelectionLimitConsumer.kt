/*
 * Passes each emitted flag to the routes view, which uses it to show the route selection limit
 * message.
 */
package com.ixnonia.android.rider.dashboard.routes

import io.reactivex.rxjava3.functions.Consumer

internal class RouteSelectionLimitConsumer(private val view: RoutesView) : Consumer<Boolean> {

    override fun accept(enabled: Boolean) {
        view.showRouteSelectionLimitMessage(enabled)
    }
}
