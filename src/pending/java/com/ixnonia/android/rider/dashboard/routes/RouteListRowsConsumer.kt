/*
 * Hands each emitted list of route list rows to the routes view, one call per emission.
 */
package com.ixnonia.android.rider.dashboard.routes

import io.reactivex.rxjava3.functions.Consumer

internal class RouteListRowsConsumer(
    private val view: RoutesView
) : Consumer<List<RouteListRow>> {

    override fun accept(rows: List<RouteListRow>) {
        view.setRouteListRows(rows)
    }
}
