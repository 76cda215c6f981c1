/*
 * Turns one stop-info state stream into a screen model and a set of side streams, and handles
 * saving stop alerts, buy-pass taps and the notification-permission flow. Every observable is
 * derived from stateSource.state through the transformer, and state changes go back only through
 * stateSource.dispatch. The awaitingNotificationPermission flag links the methods: the bell-tap
 * handler sets it, and both the granted path in permissionRequests and the denied path in
 * subscribeToBellTaps clear it. Only subscribeToBellTaps starts the state binding, so the caller
 * must subscribe to it and dispose the Disposable it returns.
 */
package com.ixnonia.android.rider.stopinfo

import android.os.Bundle

import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BaseModel
import com.ixnonia.android.rider.data.StopArrivalNotification
import com.ixnonia.android.rider.room.dao.FavoritedStopsDao
import com.ixnonia.android.rider.room.entities.FavoritedStop
import com.ixnonia.android.rider.routedetail.RouteDetailLaunchInfo
import com.ixnonia.android.rider.sources.NotificationPermissionSource
import com.ixnonia.android.rider.sources.PermissionStatus
import com.ixnonia.android.rider.sources.RouteStateTracker.RouteState
import com.ixnonia.android.rider.sources.StopArrivalNotificationStore
import com.ixnonia.android.rider.util.ActivityPermissionHelper
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsEvent
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsParam
import com.ixnonia.android.rider.util.StopAlertDialogHelper as DialogUtils
import com.ixnonia.android.rider.util.NotificationPermissionHelper
import com.ixnonia.android.rider.util.mapNonNull

import preferences.PreferencesRepository

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo

import java.util.Date

import javax.inject.Inject

class StopInfoViewModel @Inject constructor(
    private val stateSource: StopInfoViewModel2,
    private val transformer: StopInfoPresenter2,
    private val notificationSource: StopArrivalNotificationStore,
    private val favoritedStopsDao: FavoritedStopsDao,
    private val preferencesRepository: PreferencesRepository,
    private val notificationPermissionSource: NotificationPermissionSource,
    private val permissionRequestHelper: NotificationPermissionHelper,
    private val activityCompatWrapper: ActivityPermissionHelper,
    private val logger: AnalyticsEventLogger,
) : BaseModel() {

    /**
     * Read at call time by saveFavoritedStop and subscribeToBellTaps, so it must be set before
     * those calls to affect them.
     */
    var promptEnabled: Boolean = true

    /**
     * Takes the same dependencies as the primary constructor plus an explicit promptEnabled, which
     * replaces the default true.
     */
    constructor(
        stopInfoContainerStateSource: StopInfoViewModel2,
        stopInfoContainerTransformer: StopInfoPresenter2,
        stopArrivalNotificationsSource: StopArrivalNotificationStore,
        favoritedStopsDao: FavoritedStopsDao,
        preferencesRepository: PreferencesRepository,
        notificationPermissionSource: NotificationPermissionSource,
        permissionRequestHelper: NotificationPermissionHelper,
        activityCompatWrapper: ActivityPermissionHelper,
        promptEnabled: Boolean,
        logger: AnalyticsEventLogger,
    ) : this(
        stopInfoContainerStateSource,
        stopInfoContainerTransformer,
        stopArrivalNotificationsSource,
        favoritedStopsDao,
        preferencesRepository,
        notificationPermissionSource,
        permissionRequestHelper,
        activityCompatWrapper,
        logger,
    ) {
        // Assigned after delegation because the primary constructor has no parameter for this
        // value.
        this.promptEnabled = promptEnabled
    }

    /**
     * distinctUntilChanged compares whole StopInfoContainerViewModel values, so a state change
     * that leaves every mapped field equal emits nothing.
     */
    val uiState: Observable<StopInfoContainerViewModel> =
        stateSource.state.map(::buildUiState).distinctUntilChanged()

    private val routeDetailLaunchInfoObservable: Observable<RouteDetailLaunchInfo> =
        stateSource.state.mapNonNull(transformer::getRouteAction)

    /**
     * Emits for every state with no de-duplication, so consecutive equal values are all delivered.
     */
    val flags: Observable<Boolean> = stateSource.state.map(transformer::isRouteActive)

    /**
     * skip(1) discards the first matched notification, so only matches that come after it reach
     * subscribers.
     */
    private val arrivalNotificationsObservable: Observable<StopArrivalNotification> =
        stateSource.state
            .mapNonNull(transformer::findMatchingNotification)
            .skip(1)

    /**
     * De-duplicated so the same message is not re-emitted on unrelated state updates.
     */
    private val selectedStopMessageObservable: Observable<String> =
        stateSource.state
            .mapNonNull(transformer::getEmptyStateMessage)
            .distinctUntilChanged()

    fun getArrivalNotifications(): Observable<StopArrivalNotification> = arrivalNotificationsObservable

    /**
     * Performs two writes in a fixed order: first the arrival notification, keyed by stopId and
     * carrying the current promptEnabled, then the favorite record.
     */
    fun saveFavoritedStop(addStopAlertParams: DialogUtils.AddStopAlertParams) {
        notificationSource.addArrivalNotification(
            addStopAlertParams.routeId,
            addStopAlertParams.stopId,
            addStopAlertParams.interval,
            promptEnabled
        )
        // The favorite uses rawStopId rather than stopId, and Date().time stamps it with the
        // current epoch milliseconds.
        favoritedStopsDao.addFavoritedStop(
            FavoritedStop(addStopAlertParams.rawStopId, addStopAlertParams.stopName, Date().time, addStopAlertParams.routeId)
        )
    }

    /**
     * withLatestFrom drops taps that arrive before any state is emitted, and each remaining tap is
     * paired with the latest state.
     */
    fun onBuyPassTapped(tap: Observable<Unit>): Observable<String> =
        tap.withLatestFrom(stateSource.state) { _, state ->
            (state.routeState as? RouteState.Success)
                ?.let {
                    // Only the first payment provider is reported; a null provider list leaves the
                    // provider name and id null in the bundle.
                    val provider = it.routeDetail.agency.paymentProviders?.first()
                    val properties = Bundle().apply {
                        putString(AnalyticsParam.PROVIDER_NAME.paramName, provider?.name?.description)
                        putString(AnalyticsParam.PROVIDER_ID.paramName, provider?.id)
                        putString(AnalyticsParam.AGENCY_NAME.paramName, it.routeDetail.agency.name)
                        putInt(AnalyticsParam.AGENCY_ID.paramName, it.routeDetail.agency.id)
                        // Records the don't-show-again preference as it stands at tap time.
                        putBoolean(AnalyticsParam.DONT_SHOW_AGAIN.paramName, preferencesRepository.isDontShowAgainChecked())
                    }
                    // The event is logged only when the route state is Success; other states skip
                    // logging.
                    logger.logEvent(AnalyticsEvent.FR_BUY_PASS_BUTTON_PRESSED, properties)
                }
            // The state is passed on whether or not logging ran, so getTransitPassId decides on
            // its own whether anything is emitted.
            state
        }.mapNonNull(transformer::getTransitPassId)

    val selectedStopNotFoundMessage: Observable<String>
        get() = selectedStopMessageObservable

    fun getRouteDetailLaunchInfo(): Observable<RouteDetailLaunchInfo> {
        return routeDetailLaunchInfoObservable
    }

    fun cancelNotification(notificationId: Int) {
        notificationSource.deleteArrivalNotification(notificationId)
    }

    // Emits a dialog when permission gets granted while awaiting it, or on tap if it is already granted.
    fun permissionRequests(tap: Observable<Unit>): Observable<DialogUtils.DialogViewModel> {
        // Passes only GRANTED results that arrive while a request is pending, then clears the flag
        // so a later GRANTED emission does not open the dialog again.
        val requestGranted = notificationPermissionSource.permissionStates
            .withLatestFrom(stateSource.state, ::Pair)
            .filter { (permissionStatus, state) ->
                permissionStatus == PermissionStatus.GRANTED && state.awaitingNotificationPermission
            }
            .doOnNext {
                stateSource.dispatch(StopInfoViewModel2.StopInfoEvent.SetAwaitingNotificationPermission(false))
            }

        // Checks the status at the moment of the tap; taps made while permission is denied are
        // handled by subscribeToBellTaps instead.
        val activeAlreadyGranted = tap.filter { notificationPermissionSource.currentStatus() == PermissionStatus.GRANTED }

        // Both trigger paths sample the latest state and build the dialog model from it with
        // buildToolbarState.
        return Observable.merge(requestGranted, activeAlreadyGranted)
            .withLatestFrom(stateSource.state) { _, value -> value }
            .map(transformer::buildToolbarState)
    }

    fun isPreferenceEnabled(): Boolean = preferencesRepository.isDontShowAgainChecked()

    /**
     * Groups three subscriptions in one CompositeDisposable, so disposing the returned value stops
     * all of them together.
     */
    fun subscribeToBellTaps(bellTapped: Observable<Unit>): Disposable = CompositeDisposable().apply {
        bellTapped.subscribe {
            // The flag is set before the request is made so that the permission-result handlers
            // see a pending request when the result arrives.
            if (notificationPermissionSource.currentStatus() == PermissionStatus.DENIED) {
                stateSource.dispatch(StopInfoViewModel2.StopInfoEvent.SetAwaitingNotificationPermission(true))
                permissionRequestHelper.requestNotificationPermission(R.string.rider_notifications_deactivated)
            }
        }.addTo(this)

        // A denial shows the snackbar only while a request is pending; denials at any other time
        // are ignored.
        notificationPermissionSource.permissionStates
            .withLatestFrom(stateSource.state, ::Pair)
            .subscribe { (permissionStatus, state) ->
                if (permissionStatus == PermissionStatus.DENIED && state.awaitingNotificationPermission) {
                    activityCompatWrapper.showSnackbar(R.string.rider_notifications_denied_snackbar)
                    stateSource.dispatch(StopInfoViewModel2.StopInfoEvent.SetAwaitingNotificationPermission(false))
                }
            }.addTo(this)

        // Subscribed last, so the two handlers above are already listening when the bound state
        // starts emitting.
        stateSource.bindState(promptEnabled).addTo(this)
    }

    /**
     * Builds every field from the same state through the transformer, so equal inputs give equal
     * models for the de-duplication in uiState.
     */
    private fun buildUiState(
        state: StopInfoContainerState
    ) = StopInfoContainerViewModel(
        stopAlertBellIcon = transformer.getNotificationIcon(state),
        stopAlertIconVisibility = transformer.getLocationVisibility(state),
        stopAlertIconContentDescription = transformer.getNotificationLabel(state),
        stopAlertIconColor = transformer.getNotificationColor(state),
        iconColor = transformer.getRouteColor(state),
        stopName = transformer.getStopTitle(state),
        distanceString = transformer.getSubtitle(state),
        isClosestVisibility = transformer.getNearStopVisibility(state),
        arrivalRows = transformer.buildArrivalRows(state),
        buyPassIconVisibility = transformer.getTransitPassVisibility(state)
    )

}
