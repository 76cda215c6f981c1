/*
 * Builds, for one favorited stop, its own route, stop, arrivals, alert and favorite-button sources
 * around the shared injected services. It wraps them in a StopInfoViewModel and StopInfoPresenter,
 * seeds them with the stored stop and returns a FavoritedStopCard. On bind, the card attaches the
 * presenter to its CardView. It returns one Disposable that stops the presenter and ends tap
 * handling.
 */
package favorites

import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.di.FeatureScope
import com.ixnonia.android.rider.base.AlertsList
import com.ixnonia.android.rider.base.BasePresenter
import com.ixnonia.android.rider.dashboard.me.DashboardMeCard.FavoritedStopItem
import com.ixnonia.android.rider.favoritebutton.FavoriteButtonModel
import com.ixnonia.android.rider.favoritebutton.FavoriteButtonPresenter
import com.ixnonia.android.rider.room.dao.FavoritedStopsDao
import com.ixnonia.android.rider.room.dao.RoutePreferencesDao
import com.ixnonia.android.rider.routedetail.RouteDetailLaunchInfo.RouteDetailLaunchInfoSuccess
import com.ixnonia.android.rider.servicealertcheeto.ComposedService
import com.ixnonia.android.rider.servicealertcheeto.ServiceAlertCheetoModel
import com.ixnonia.android.rider.sources.ArrivalsSource
import com.ixnonia.android.rider.sources.CurrentLocationSource
import com.ixnonia.android.rider.sources.NotificationPermissionSource
import com.ixnonia.android.rider.sources.RouteAlertsSource
import com.ixnonia.android.rider.sources.RouteStateTracker
import com.ixnonia.android.rider.sources.SelectedRouteIdSource
import com.ixnonia.android.rider.sources.StopArrivalNotificationStore
import com.ixnonia.android.rider.sources.StopSelectionSource
import com.ixnonia.android.rider.sources.StopSelectionSource.StopIdAndName
import com.ixnonia.android.rider.stopinfo.StopInfoAdapter
import com.ixnonia.android.rider.stopinfo.StopInfoCardView
import com.ixnonia.android.rider.stopinfo.StopInfoPresenter
import com.ixnonia.android.rider.stopinfo.StopInfoPresenter2
import com.ixnonia.android.rider.stopinfo.StopInfoViewModel
import com.ixnonia.android.rider.stopinfo.StopInfoViewModel2
import com.ixnonia.android.rider.util.ActivityPermissionHelper
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsEvent
import com.ixnonia.android.rider.util.ColorResolver
import com.ixnonia.android.rider.util.LocalizedFormatter
import com.ixnonia.android.rider.util.Navigator
import com.ixnonia.android.rider.util.NotificationPermissionHelper
import com.ixnonia.android.rider.util.StopAlertDialogHelper
import hermes.HermesApi
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import preferences.PreferencesRepository
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Named

/**
 * Makes the Me tab's card of a favorited stop: the stop info card of the stop on its route, with
 * its own route, stop and arrivals, collapsed.
 */
@FeatureScope
class FeedbackCardData @Inject constructor(
    private val contextRef: WeakReference<Context>,
    private val transformer: StopInfoPresenter2,
    @Named("COMPUTATION") private val intervalScheduler: Scheduler,
    private val api: HermesApi,
    private val currentLocationSource: CurrentLocationSource,
    private val favoritedStopsDao: FavoritedStopsDao,
    private val routePreferencesDao: RoutePreferencesDao,
    private val preferencesRepository: PreferencesRepository,
    private val scheduler: Scheduler,
    private val resources: Resources,
    private val stringFormatUtils: LocalizedFormatter,
    private val colorUtils: ColorResolver,
    private val navigator: Navigator,
    private val notificationSource: StopArrivalNotificationStore,
    private val notificationPermissionSource: NotificationPermissionSource,
    private val permissionRequestHelper: NotificationPermissionHelper,
    private val activityCompatWrapper: ActivityPermissionHelper,
    private val logger: AnalyticsEventLogger
) {

    /**
     * Each call makes fresh SelectedRouteIdSource and StopSelectionSource objects, so no two cards
     * share a selected route or stop; only the constructor's services are shared.
     */
    fun create(item: FavoritedStopItem): AlertsList.ListItem {
        val routeIds = SelectedRouteIdSource()
        val stops = StopSelectionSource()
        // These same routeIds and stops objects are passed to every part built below and are the
        // ones seeded at the end, which ties all the parts to one stop.
        val route = RouteStateTracker(routeIds, api, logger)
        // Not expanded: no vehicle statuses, the route's names as subtitle, two arrivals at most.
        val model = StopInfoViewModel(
            StopInfoViewModel2(ArrivalsSource(api, stops, route, intervalScheduler), currentLocationSource, stops, route, notificationSource, null),
            transformer, notificationSource, favoritedStopsDao, preferencesRepository, notificationPermissionSource,
            permissionRequestHelper, activityCompatWrapper, false, logger
        )
        // The returned card keeps this cardView too, to collapse its arrivals and listen for its
        // taps.
        val cardView = StopInfoCardView(StopInfoAdapter(resources), stringFormatUtils)
        // The alerts source and favorite button get this card's route, stops and routeIds objects.
        val presenter = StopInfoPresenter(model, cardView,
            ComposedService(ServiceAlertCheetoModel(RouteAlertsSource(route, stops, scheduler, api), stringFormatUtils, colorUtils), scheduler, navigator),
            FavoriteButtonPresenter(FavoriteButtonModel(routeIds, stops, favoritedStopsDao, routePreferencesDao, scheduler, stringFormatUtils)),
            scheduler, navigator, StopAlertDialogHelper(contextRef, stringFormatUtils, navigator, preferencesRepository), logger)
        // -1 marks a missing id, as when the favorite was stored.
        with(item.stop) {
            // A favorite stored without a route id publishes nothing; the stop is still selected.
            routeId?.let(routeIds::publishRouteId)
            // For example, clusterId null and rawStopId 812 give StopIdAndName(-1, 812, stopName).
            stops.selectStop(StopIdAndName(clusterId ?: -1, rawStopId ?: -1, stopName))
        }
        // The model becomes BasePresenter's model, which bind reads for route detail launch info.
        return FavoritedStopCard(model, presenter, cardView, navigator, logger)
    }

    companion object {
        /**
         * Every FavoritedStopCard reports this value from getViewType.
         */
        const val VIEW_TYPE = 4
    }
}

/**
 * Shows the favorited stop's card; a tap opens route detail at the stop.
 */
class FavoritedStopCard(
    model: StopInfoViewModel,
    private val presenter: StopInfoPresenter,
    private val cardView: StopInfoCardView,
    private val navigator: Navigator,
    private val logger: AnalyticsEventLogger
) : BasePresenter<StopInfoViewModel, FavoritedStopViewHolder>(model) {
    override fun getViewType(): Int = FeedbackCardData.VIEW_TYPE

    override fun bind(view: FavoritedStopViewHolder): Disposable {
        // The itemView is cast to CardView, so a holder built on any other view throws
        // ClassCastException here.
        presenter.bind(view.itemView as CardView)
        // Arrivals are collapsed on every bind, before the presenter starts.
        cardView.collapseArrivals()
        presenter.start()
        // Disposing this composite stops the presenter and ends the tap subscription together. A
        // tap before any launch info is dropped by withLatestFrom, and non-success info is dropped
        // by ofType. The tap is logged only when route detail opens.
        return CompositeDisposable(
            Disposable.fromAction(presenter::stop),
            cardView.getCardClicks()
                .withLatestFrom(model.getRouteDetailLaunchInfo()) { _, launchInfo -> launchInfo }
                .ofType(RouteDetailLaunchInfoSuccess::class.java)
                .doOnNext { logger.logEvent(AnalyticsEvent.ME_TAB_FAVORITED_STOP_CARD_PRESSED) }
                .subscribe(navigator::openRouteDetail)
        )
    }
}

/**
 * Adds nothing to the view holder; bind requires its itemView to be a CardView.
 */
class FavoritedStopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
