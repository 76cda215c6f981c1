/*
 * Passes each emitted Int sheet state straight to the routes view without checking its value.
 */
package com.ixnonia.android.rider.dashboard.routes

import io.reactivex.rxjava3.functions.Consumer

internal class RouteListSheetStateConsumer(private val view: RoutesView) : Consumer<Int> {

    override fun accept(sheetState: Int) {
        view.setRouteListSheetState(sheetState)
    }
}
