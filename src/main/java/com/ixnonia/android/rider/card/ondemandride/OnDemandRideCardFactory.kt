/*
 * Turns a dashboard card item into a presenter by first building a model around the item's ride
 * and then wrapping that model in a presenter. The injected dependencies are split between the
 * two: polling, storage, formatting, network, token and remote-config inputs go to the model,
 * navigation and dialog inputs go to the presenter, and the same logger is handed to both.
 */
package com.ixnonia.android.rider.card.ondemandride

import translocapi.IxnoniaApi
import com.ixnonia.android.rider.card.ondemand.OnDemandDialogs
import com.ixnonia.android.rider.dashboard.me.DashboardMeCard
import com.ixnonia.android.rider.room.dao.BookedOnDemandRidesDao
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.ErrorDialogPresenter
import com.ixnonia.android.rider.util.Navigator
import com.ixnonia.android.rider.util.RemoteConfigFlags
import com.ixnonia.android.rider.util.TokenManager
import app.di.FeatureScope

import io.reactivex.rxjava3.core.Scheduler

import javax.inject.Inject
import javax.inject.Named

/**
 * Creates a [OnDemandRidePresenter] with all required inputs provided by DI.
 * One instance of this factory exists per [FeatureScope].
 */
@FeatureScope
class OnDemandRideCardFactory @Inject constructor(
    private val scheduler: Scheduler,
    @Named("COMPUTATION") private val pollingScheduler: Scheduler,
    private val bookedOnDemandRidesDao: BookedOnDemandRidesDao,
    private val transformer: OnDemandRideCardFormatter,
    private val api: IxnoniaApi,
    private val authUtil: TokenManager,
    private val activityLaunchUtils: Navigator,
    private val dialogHelperFactory: OnDemandDialogs.OnDemandDialogsFactory,
    private val okDialogFactory: ErrorDialogPresenter.ErrorDialogPresenterFactory,
    private val logger: AnalyticsEventLogger,
    private val remoteConfig: RemoteConfigFlags
) {
    /**
     * Each call builds a new model and presenter pair, so separate card items do not share them.
     */
    fun create(item: DashboardMeCard.DashboardMeItem): OnDemandRidePresenter {
        // The scheduler named "COMPUTATION" is passed here, while the unnamed scheduler goes to
        // the presenter.
        val model = OnDemandRideCardModel(
            pollingScheduler,
            bookedOnDemandRidesDao,
            transformer,
            api,
            authUtil,
            item.ride,
            logger,
            remoteConfig
        )

        // Dialog helpers are obtained by calling get on their factories here, once per create
        // call.
        return OnDemandRidePresenter(
            model,
            scheduler,
            activityLaunchUtils,
            dialogHelperFactory.get(),
            okDialogFactory.get(),
            logger
        )
    }
}
