package com.ixnonia.android.rider.stopmarkers;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Builds StopMarkersPresenter from the model, the controller and a Scheduler. Each get() resolves
 * both upstream chains, so every call may create a fresh model and controller unless their
 * providers return cached objects.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StopMarkersSchedulerFactory implements Factory<StopMarkersPresenter> {
  private final Provider<StopMarkersModel> dataProvider;

  private final Provider<StopMarkerController> providerProvider;

  private final Provider<Scheduler> schedulerProvider;

  public StopMarkersSchedulerFactory(Provider<StopMarkersModel> dataProvider,
      Provider<StopMarkerController> providerProvider, Provider<Scheduler> schedulerProvider) {
    this.dataProvider = dataProvider;
    this.providerProvider = providerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public StopMarkersPresenter get() {
    return newInstance(dataProvider.get(), providerProvider.get(), schedulerProvider.get());
  }

  public static StopMarkersSchedulerFactory create(Provider<StopMarkersModel> dataProvider,
      Provider<StopMarkerController> providerProvider, Provider<Scheduler> schedulerProvider) {
    return new StopMarkersSchedulerFactory(dataProvider, providerProvider, schedulerProvider);
  }

  public static StopMarkersPresenter newInstance(StopMarkersModel data,
      StopMarkerController provider, Scheduler scheduler) {
    return new StopMarkersPresenter(data, provider, scheduler);
  }
}
