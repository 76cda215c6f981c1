/*
 * Assembles the StopMarkersPresenter from the markers model, the marker controller and an RxJava
 * Scheduler. This is the last step of the stop-markers chain, in which StopMarkersDataFactory and
 * StopMarkersProviderFactory supply the model and controller. get resolves the three providers in
 * field order and delegates to newInstance.
 */
package com.ixnonia.android.rider.stopmarkers;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StopMarkersSchedulerFactory implements Factory<StopMarkersPresenter> {
  private final Provider<StopMarkersModel> dataProvider;

  private final Provider<StopMarkerController> stopMarkerControllerProvider;

  // The Scheduler comes from its binding; this factory neither picks nor checks it.
  private final Provider<Scheduler> schedulerProvider;

  public StopMarkersSchedulerFactory(Provider<StopMarkersModel> dataProvider,
      Provider<StopMarkerController> stopMarkerControllerProvider, Provider<Scheduler> schedulerProvider) {
    this.dataProvider = dataProvider;
    this.stopMarkerControllerProvider = stopMarkerControllerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public StopMarkersPresenter get() {
    return newInstance(dataProvider.get(), stopMarkerControllerProvider.get(), schedulerProvider.get());
  }

  public static StopMarkersSchedulerFactory create(Provider<StopMarkersModel> dataProvider,
      Provider<StopMarkerController> stopMarkerControllerProvider, Provider<Scheduler> schedulerProvider) {
    return new StopMarkersSchedulerFactory(dataProvider, stopMarkerControllerProvider, schedulerProvider);
  }

  // The controller arrives under the parameter name provider, and each call returns a new
  // presenter.
  public static StopMarkersPresenter newInstance(StopMarkersModel data,
      StopMarkerController provider, Scheduler scheduler) {
    return new StopMarkersPresenter(data, provider, scheduler);
  }
}
