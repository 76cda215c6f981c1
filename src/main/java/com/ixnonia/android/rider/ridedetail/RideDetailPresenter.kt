/*
 * Drives the ride detail screen by wiring view events and model streams together with RxJava.
 * Constructing the presenter starts the map bounds stream and sends a notification permission
 * request. createSubscription then builds one CompositeDisposable that binds model state to the
 * view, maps cancel statuses to dialogs, and turns each tap into navigation or a message dialog by
 * pairing it with the latest value of a model stream. Model streams subscribe on the injected
 * scheduler, view streams on the main thread, and every result is observed on the main thread;
 * release disposes the map bounds stream and closes open dialogs before the base release.
 */
package com.ixnonia.android.rider.ridedetail

import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.base.BasePresenter3
import com.ixnonia.android.rider.card.ondemand.OnDemandDialogs
import com.ixnonia.android.rider.rideconfig.MapBounds
import com.ixnonia.android.rider.rideconfig.RideConfigLaunchInfo
import com.ixnonia.android.rider.util.AnalyticsEventLogger
import com.ixnonia.android.rider.util.AnalyticsEventLogger.AnalyticsEvent
import com.ixnonia.android.rider.util.ErrorDialogPresenter
import com.ixnonia.android.rider.util.ErrorDialogPresenter.OkDialogMessage
import com.ixnonia.android.rider.util.Navigator
import com.ixnonia.android.rider.util.NotificationPermissionHelper
import com.ixnonia.android.rider.util.Optional
import com.ixnonia.android.rider.util.mapNonNull
import app.di.FeatureScope
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

/**
 * The map bounds field lives outside the composite built by createSubscription, so release must
 * dispose it itself. combineLatest emits nothing until the model has bounds and the map has
 * reported a layout. After that, distinctUntilChanged keeps equal bounds from being pushed to the
 * view twice.
 */
@FeatureScope
class RideDetailPresenter @Inject internal constructor(
  model: RideDetailViewModel,
  view: RideDetailView,
  activityLaunchUtils: Navigator,
  private val dialogHelper: OnDemandDialogs,
  private val okDialogHelper: ErrorDialogPresenter,
  // Scheduler the model streams are subscribed on
  private val scheduler: Scheduler,
  private val logger: AnalyticsEventLogger,
  permissionRequestHelper: NotificationPermissionHelper
) : BasePresenter3<RideDetailViewModel, RideDetailView>(model, view, activityLaunchUtils) {

  // Pushes the latest map bounds to the view once its map has been laid out
  val mapBoundsSubscription: Disposable = Observable.combineLatest(
    model.rideConfigs,
    view.getMapHasLaidOut()
  ) { bounds: MapBounds, _: Unit -> bounds }
    .distinctUntilChanged()
    .observeOn(AndroidSchedulers.mainThread())
    .subscribeOn(AndroidSchedulers.mainThread())
    .subscribe { view.setMapBounds(it) }

  /**
   * Runs once per presenter instance, at construction, before any subscription from
   * createSubscription exists.
   */
  init {
    permissionRequestHelper.requestNotificationPermission(R.string.permission_notification_early_pickup_message)
  }

  companion object {
    // Does nothing; used for branches that need no action
    @JvmStatic
    fun noOp() {}
  }

  /**
   * Navigation happens only when the model reports the info as changed; passing the same info
   * again does nothing.
   */
  fun openDetailIfChanged(info: RideDetailLaunchInfo) {
    if (model.isInfoChanged(info)) {
      errorHandler.openRideDetail(info)
    }
  }

  /**
   * Hands the info to the model without any check, unlike openDetailIfChanged.
   */
  fun publishInfo(info: RideDetailLaunchInfo) = model.publishInfo(info)

  /**
   * Disposes the separately held map bounds subscription and dismisses both kinds of dialog before
   * the base release, so none of them is left open afterwards.
   */
  override fun release() {
    mapBoundsSubscription.dispose()
    dialogHelper.dismissCurrentDialog()
    okDialogHelper.dismissActive()
    super.release()
  }

  /**
   * Every subscription below is added to this one composite, so disposing the returned Disposable
   * stops all of them together.
   */
  override fun createSubscription(): Disposable = CompositeDisposable().apply {
    // The model subscribes to the dialog's confirmations itself and returns the Disposable, which
    // is tracked here like the rest.
    model.bind(dialogHelper.getConfirmed())
      .addTo(this)

    // Model work runs on the injected scheduler, and each state reaches view.bind on the main
    // thread.
    model.rideDetailStates
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(scheduler)
      .subscribe(ViewStateConsumer(view))
      .addTo(this)

    // Each cancel status selects exactly one dialog action, and the when covers all four values.
    model.cancelStatuses
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(scheduler)
      .subscribe { status: RideDetailViewModel.CancelStatus ->
        when (status) {
          // The NOT_CANCELED status leaves whatever dialog is showing untouched.
          RideDetailViewModel.CancelStatus.NOT_CANCELED -> noOp()
          RideDetailViewModel.CancelStatus.CANCELLING -> dialogHelper.showNonCancelableDialog()
          RideDetailViewModel.CancelStatus.CANCELED -> dialogHelper.dismissCurrentDialog()
          RideDetailViewModel.CancelStatus.ERROR -> dialogHelper.showRetryDialog()
        }
      }
      .addTo(this)

    // Opens the dashboard first, then finishes with a result.
    view.getOnCloseTapped()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(AndroidSchedulers.mainThread())
      .subscribe {
        errorHandler.openDashboard()
        errorHandler.finishWithResult()
      }
      .addTo(this)

    // The combiner is named for fare payment but receives the latest canCancel value, which
    // becomes the confirm dialog's show flag. Because withLatestFrom drops events, taps before
    // canCancel first emits are ignored.
    view.getOnCancelRideTapped()
      .withLatestFrom(model.canCancel, FarePaidPassThrough)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(AndroidSchedulers.mainThread())
      .subscribe(DialogVisibilityConsumer(dialogHelper))
      .addTo(this)

    // Uses the active ride configs. The rebook path below logs the same analytics event but takes
    // the inactive configs instead.
    view.getOnBookReturnRideTapped()
      .withLatestFrom(model.activeRideConfigs, ReturnRideConfigPassThrough)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(AndroidSchedulers.mainThread())
      .doOnNext {
        logger.logEvent(AnalyticsEvent.RIDE_DETAILS_REBOOK_OR_BOOK_RETURN_RIDE_PRESSED)
      }
      .subscribe(ReturnRideConsumer(errorHandler))
      .addTo(this)

    // The event is logged in doOnNext, so it fires only for taps that withLatestFrom let through.
    view.getOnRebookRideTapped()
      .withLatestFrom(model.inactiveRideConfigs, RebookRideConfigPassThrough)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(AndroidSchedulers.mainThread())
      .doOnNext {
        logger.logEvent(AnalyticsEvent.RIDE_DETAILS_REBOOK_OR_BOOK_RETURN_RIDE_PRESSED)
      }
      .subscribe(RebookRideConsumer(errorHandler))
      .addTo(this)

    // Shows the latest ETA alert message; taps before the first message are dropped.
    view.getOnEtaCheetoTapped()
      .withLatestFrom(model.etaAlertMessages, PickupMarkerPassThrough)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(AndroidSchedulers.mainThread())
      .subscribe(PickupMarkerConsumer(okDialogHelper))
      .addTo(this)

    view.getOnRideStatusInfoIconTapped()
      .withLatestFrom(model.statusInfoMessages, StatusInfoPassThrough)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(AndroidSchedulers.mainThread())
      .subscribe(StatusInfoConsumer(okDialogHelper))
      .addTo(this)

    // The latest token account id is inserted as the a query parameter of the fixed address, once
    // per tap.
    view.getOnPayWithTokenTransitTapped()
      .withLatestFrom(model.tokenAccountIds, AgencyPassThrough)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(AndroidSchedulers.mainThread())
      .subscribe { operator: String ->
        errorHandler.openUrl(
          "https://tokentransit.com/app?utm_medium=app&utm_source=android%2Fcom.ixnonia.microtransit&a=$operator"
        )
      }
      .addTo(this)

    // The pickup marker is paired with rideStatusMessages through the Optional pass-through. An
    // empty Optional shows no dialog.
    view.getPickupMarkerTapped()
      .withLatestFrom(model.rideStatusMessages, DropoffMarkerPassThrough)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(AndroidSchedulers.mainThread())
      .subscribe {
        it.valueOrNull()
          ?.let { message ->
            okDialogHelper.showMessage(message)
          }
      }
      .addTo(this)

    // The dropoff marker is paired with rideInfoMessages; as with the pickup marker, an empty
    // Optional is skipped.
    view.getDropoffMarkerTapped()
      .withLatestFrom(model.rideInfoMessages, DropoffMarkerPassThrough)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(AndroidSchedulers.mainThread())
      .subscribe {
        it.valueOrNull()
          ?.let { message ->
            okDialogHelper.showMessage(message)
          }
      }
      .addTo(this)

    // The phone is read from the model at the moment of each tap, not from a stream.
    // AgencyUrlConsumer then dials it.
    view.getContactAgencyButtonTapped()
      .mapNonNull { model.getAgencyPhone() }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(AndroidSchedulers.mainThread())
      .subscribe(AgencyUrlConsumer(errorHandler))
      .addTo(this)
  }

  /**
   * Binds every emitted state to the view in full.
   */
  private class ViewStateConsumer(
    private val view: RideDetailView
  ) : Consumer<RideDetailViewState> {
    override fun accept(state: RideDetailViewState) {
      view.bind(state)
    }
  }

  /**
   * Forwards true or false unchanged, so the upstream value alone decides showConfirmDialog's
   * argument.
   */
  private class DialogVisibilityConsumer(
    private val dialogHelper: OnDemandDialogs
  ) : Consumer<Boolean> {
    override fun accept(show: Boolean) {
      dialogHelper.showConfirmDialog(show)
    }
  }

  /**
   * Opens the ride config screen with the inactive config picked for rebooking.
   */
  private class RebookRideConsumer(
    private val navigator: Navigator
  ) : Consumer<RideConfigLaunchInfo> {

    override fun accept(config: RideConfigLaunchInfo) {
      navigator.openRideConfig(config)
    }
  }

  /**
   * Despite its name, it starts a phone dial with the given number.
   */
  private class AgencyUrlConsumer(
    private val navigator: Navigator
  ) : Consumer<String> {

    override fun accept(agencyPhone: String) {
      navigator.dialPhone(agencyPhone)
    }
  }

  /**
   * Shows the ETA alert as an OK dialog.
   */
  private class PickupMarkerConsumer(
    private val okDialogHelper: ErrorDialogPresenter
  ) : Consumer<OkDialogMessage> {

    override fun accept(message: OkDialogMessage) {
      okDialogHelper.showMessage(message)
    }
  }

  /**
   * Shows the status info message as an OK dialog.
   */
  private class StatusInfoConsumer(
    private val okDialogHelper: ErrorDialogPresenter
  ) : Consumer<OkDialogMessage> {

    override fun accept(message: OkDialogMessage) {
      okDialogHelper.showMessage(message)
    }
  }

  /**
   * Each pass-through object is a withLatestFrom combiner that discards the Unit tap and returns
   * the stream's latest value.
   */
  private object RebookRideConfigPassThrough : BiFunction<Unit, RideConfigLaunchInfo, RideConfigLaunchInfo> {
    override fun apply(t1: Unit, rideConfig: RideConfigLaunchInfo): RideConfigLaunchInfo = rideConfig
  }

  private object ReturnRideConfigPassThrough : BiFunction<Unit, RideConfigLaunchInfo, RideConfigLaunchInfo> {
    override fun apply(t1: Unit, rideConfig: RideConfigLaunchInfo): RideConfigLaunchInfo = rideConfig
  }

  /**
   * Has the same behaviour as RebookRideConsumer, but receives the active config.
   */
  private class ReturnRideConsumer(
    private val navigator: Navigator
  ) : Consumer<RideConfigLaunchInfo> {

    override fun accept(config: RideConfigLaunchInfo) {
      navigator.openRideConfig(config)
    }
  }

  /**
   * Returns the latest token account id that is used to build the payment address.
   */
  private object AgencyPassThrough : BiFunction<Unit, String, String> {
    override fun apply(t1: Unit, t2: String): String = t2
  }

  /**
   * Used by both marker taps; the Optional is passed on as it is, so the subscriber decides what
   * to do with an empty value.
   */
  private object DropoffMarkerPassThrough : BiFunction<Unit, Optional<OkDialogMessage>, Optional<OkDialogMessage>> {
    override fun apply(
      t1: Unit,
      message: Optional<OkDialogMessage>
    ): Optional<OkDialogMessage> = message
  }

  private object PickupMarkerPassThrough : BiFunction<Unit, OkDialogMessage, OkDialogMessage> {
    override fun apply(
      t1: Unit,
      message: OkDialogMessage
    ): OkDialogMessage = message
  }

  private object StatusInfoPassThrough : BiFunction<Unit, OkDialogMessage, OkDialogMessage> {
    override fun apply(
      t1: Unit,
      message: OkDialogMessage
    ): OkDialogMessage = message
  }

  /**
   * Returns the latest canCancel flag as it arrives.
   */
  private object FarePaidPassThrough : BiFunction<Unit, Boolean, Boolean> {
    override fun apply(t1: Unit, farePaid: Boolean): Boolean = farePaid
  }
}
