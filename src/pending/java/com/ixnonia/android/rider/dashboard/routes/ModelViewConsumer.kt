/*
 * Binds each emitted map-bounds change to the routes view through bindViewModel.
 */
package com.ixnonia.android.rider.dashboard.routes

import io.reactivex.rxjava3.functions.Consumer

internal class ModelViewConsumer(private val view: RoutesView) : Consumer<MapBoundsChange> {

    override fun accept(viewModel: MapBoundsChange) {
        view.bindViewModel(viewModel)
    }
}
