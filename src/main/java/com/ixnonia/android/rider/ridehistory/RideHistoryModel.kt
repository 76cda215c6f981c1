/*
 * Keeps ride history state in a ReplaySubject seeded with an idle state and maps each state to a
 * screen view model using the reducer's getters. subscribeToState wraps each load-rides result in
 * a SetLoadRidesState event. It reduces that event against the latest state and pushes the result
 * back into the subject.
 */
package com.ixnonia.android.rider.ridehistory

import app.di.FeatureScope
import com.ixnonia.android.rider.base.BaseModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.ReplaySubject
import javax.inject.Inject

@FeatureScope
class RideHistoryModel @Inject constructor(
    private val transformer: RideHistoryReducer
) : BaseModel() {
  /**
   * The seed gives withLatestFrom a state to pair with from the start. Without it, early load
   * events would be dropped.
   */
  private val stateSubject = ReplaySubject.create<RideHistoryState>().apply {
    onNext(RideHistoryState())
  }

  val viewStates: Observable<RideHistoryViewModel> = stateSubject
      .map(::toViewState)

  private fun toViewState(state: RideHistoryState): RideHistoryViewModel {
    val progressVisibility = transformer.getProgressVisibility(state)
    val labelVisibility = transformer.getLabelVisibility(state)
    val labelText = transformer.getLabelText(state)
    val rideRows = transformer.getRideRows(state)

    return RideHistoryViewModel(progressVisibility, labelVisibility, labelText, rideRows)
  }

  fun subscribeToState(): Disposable = transformer.loadRides()
          .map(RideHistoryReducer.RideHistoryEvent::SetLoadRidesState)
          .withLatestFrom(stateSubject, transformer::reduce)
          .subscribe { stateSubject.onNext(it) }
}
