package com.ixnonia.android.rider.dashboard.me

import app.di.FeatureScope
import com.ixnonia.android.rider.base.BasePresenter3
import com.ixnonia.android.rider.sources.OnDemandRidesRepository
import com.ixnonia.android.rider.util.Navigator
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

/**
 * Presenter of the Me tab: while the tab is started, its cards follow the data and each shown
 * card is bound; the rider's on-demand rides are synced with the server on each start.
 */
@FeatureScope
class MeHeaderPresenter @Inject constructor(
    model: FavoritedStopsPresenter,
    view: MeView,
    private val adapter: MeAdapter,
    navigator: Navigator,
    private val onDemandRidesRepository: OnDemandRidesRepository
) : BasePresenter3<FavoritedStopsPresenter, MeView>(model, view, navigator) {

    override fun start() {
        super.start()
        adapter.onStart()
    }

    /**
     * The cards subscribe to the stored rides before the sync, which pairs the server's answer
     * with the stored rides' flag.
     */
    override fun createSubscription(): Disposable =
        view.bindViewModel(model.viewModels).also { onDemandRidesRepository.syncRides() }

    override fun stop() {
        adapter.onStop()
        super.stop()
    }
}
