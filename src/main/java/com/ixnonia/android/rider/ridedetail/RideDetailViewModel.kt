/*
 * Keeps the ride detail screen's state in a reducer loop and exposes it to the view as derived
 * streams. `bind` merges launch info, ride updates, vehicle positions, confirmed cancellations and
 * estimate fetches into actions. Each action is reduced against the latest state by the
 * transformer, and distinct results are pushed into `stateSubject`. Every public stream is derived
 * from `state`. `publishInfo` feeds the loop, but state changes only while the disposable from
 * `bind` is active.
 */
package com.ixnonia.android.rider.ridedetail

import app.di.FeatureScope
import com.ixnonia.android.rider.base.BaseModel
import com.ixnonia.android.rider.rideconfig.MapBounds
import com.ixnonia.android.rider.util.ErrorDialogPresenter
import com.ixnonia.android.rider.util.Optional
import com.ixnonia.android.rider.util.mapNonNull
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.BiPredicate
import io.reactivex.rxjava3.subjects.ReplaySubject
import javax.inject.Inject

@FeatureScope
class RideDetailViewModel @Inject constructor(
    private val transformer: RideDetailViewModel2
) : BaseModel() {

  /**
   * Replays only the latest published state to each new subscriber.
   */
  val stateSubject = ReplaySubject.createWithSize<RideDetailState>(1)
  /**
   * Each subscriber first receives the default `RideDetailState`, then the latest state replayed
   * from `stateSubject`, if any.
   */
  private val state = stateSubject.startWith(Observable.just(RideDetailState()))

  /**
   * Unbounded replay: every published info is replayed to each new subscriber, including each
   * fresh call to `bind`.
   */
  val infoSubject = ReplaySubject.create<RideDetailLaunchInfo>()

  val rideDetailStates: Observable<RideDetailViewState> =
      state.map { buildRideDetailState(it) }

  /**
   * The second source skips the leading default, so no bounds are computed until a state beyond
   * the default has arrived; empty results are dropped.
   */
  val rideConfigs: Observable<MapBounds> = Observable
      .combineLatest(state, state.skip(1), BiFunction(transformer::computeMapBounds))
      .mapNonNull { it.valueOrNull() }

  /**
   * Emits only when the cancellation status actually changes.
   */
  val cancelStatuses: Observable<CancelStatus> = state
      .map { it.rideCancellationState }
      .distinctUntilChanged()

  val etaAlertMessages = state.mapNonNull(transformer::getRideCardItem)

  val statusInfoMessages = state.mapNonNull(transformer::getTerminalStatusLabels)

  val canCancel = state.map(transformer::isRideCardVisible)

  val tokenAccountIds = state.mapNonNull(transformer::getTransitAccountId)

  val rideStatusMessages: Observable<Optional<ErrorDialogPresenter.OkDialogMessage>> =
      state.map(transformer::getTripStatusMessages)

  val rideInfoMessages: Observable<Optional<ErrorDialogPresenter.OkDialogMessage>> =
      state.map(transformer::getEtaStatusMessages)

  val activeRideConfigs = state.mapNonNull { transformer.toRideConfig(it, true) }

  val inactiveRideConfigs = state.mapNonNull { transformer.toRideConfig(it, false) }

  /**
   * `reduce` receives the action first and the current state second. Its result is written back
   * into `stateSubject`, which re-triggers the `switchMap` sources, while `distinctUntilChanged`
   * stops equal states from looping. A new cancel confirmation replaces any in-flight
   * `cancelRide`. The estimate source reads `stateSubject` rather than `state`, so the default
   * state alone never starts a fetch. The caller owns the returned `Disposable`.
   */
  fun bind(onCancelRideConfirmed: Observable<Unit>): Disposable =
      Observable.merge<RideDetailViewModel2.RideDetailAction>(
          listOf(
              infoSubject.map { RideDetailViewModel2.RideDetailAction.SetRideInfo(it) },
              state.switchMap(transformer::observeRide)
                  .map { RideDetailViewModel2.RideDetailAction.SetRide(it) },
              state.switchMap(transformer::observeVehiclePosition)
                  .map { RideDetailViewModel2.RideDetailAction.SetVehiclePosition(it) },
              onCancelRideConfirmed
                  .withLatestFrom(state) { _, state -> state }
                  .switchMap(transformer::cancelRide)
                  .map { RideDetailViewModel2.RideDetailAction.SetRideCancellationState(it) },
              // The estimate is only refetched when the transformer reports a relevant change.
              stateSubject
                  .distinctUntilChanged(BiPredicate(transformer::hasNotBecomeBooked))
                  .switchMap(transformer::fetchRideEstimate)
                  .map { RideDetailViewModel2.RideDetailAction.SetLoadRideEstimateState(it) }
          )
      )
          .withLatestFrom(state, BiFunction(transformer::reduce))
          .distinctUntilChanged()
          .subscribe(stateSubject::onNext)

  fun publishInfo(info: RideDetailLaunchInfo) = infoSubject.onNext(info)

  /**
   * Compares against the latest published info. Before any is published the left side is null, so
   * the result is true unless the new `rideId` is also null.
   */
  fun isInfoChanged(newInfo: RideDetailLaunchInfo) =
      infoSubject.value?.rideId != newInfo.rideId

  /**
   * Null until a reduced state containing a ride has been published.
   */
  fun getAgencyPhone() = stateSubject.value?.ride?.agencyPhone

  enum class CancelStatus {
    NOT_CANCELED,
    CANCELED,
    CANCELLING,
    ERROR
  }

  /**
   * Arguments are positional, so their order must match the `RideDetailViewState` constructor.
   * Moving a getter would silently swap fields of the same type.
   */
  private fun buildRideDetailState(state: RideDetailState): RideDetailViewState {
    return with(transformer) {
      RideDetailViewState(
          toRideCardState(state),
          getPickupLatLng(state),
          getPickupTimeText(state),
          getRideStatusText(state),
          getRideColor(state),
          getStatusColor(state),
          getStatusVisibility(state),
          isStatusVisible(state),
          getDropoffLatLng(state),
          getDropoffEtaText(state),
          getRideEtaText(state),
          getStatusIconColor(state),
          getPrimaryTint(state),
          getRideActionsVisibility(state),
          areRideActionsEnabled(state),
          getVehicleMarkerOptions(state),
          isRideActive(state),
          needsLocationPermission(state),
          hasRide(state),
          isCancellable(state),
          getServiceIconColor(state),
          getStatusTextColor(state),
          getDropoffAddressText(state),
          getAgencyAndServiceName(state),
          getPickupStatusText(state),
          getStopActionVisibility(state),
          getServicePrimaryColor(state),
          getServiceColor(state),
          getMarkerDrawable(),
          getPhoneVisibility(state)
      )
    }
  }

}
