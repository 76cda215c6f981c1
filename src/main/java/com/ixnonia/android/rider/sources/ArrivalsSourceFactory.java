/*
 * Builds ArrivalsSource objects from four providers: a HermesApi, a StopSelectionSource, a
 * RouteStateTracker and a Scheduler. Each get() resolves all four and builds a new ArrivalsSource
 * through newInstance(). create() only stores the providers for later use.
 */
package com.ixnonia.android.rider.sources;

import dagger.internal.Factory;

import hermes.HermesApi;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class ArrivalsSourceFactory implements Factory<ArrivalsSource> {
  private final Provider<HermesApi> arrivalsApiProvider;

  /**
   * RouteAlertsSourceFactory also takes a StopSelectionSource and a RouteStateTracker. The
   * bindings of these providers decide whether both products get the same objects.
   */
  private final Provider<StopSelectionSource> stopSelectionSourceProvider;

  private final Provider<RouteStateTracker> routeStateTrackerProvider;

  private final Provider<Scheduler> schedulerProvider;

  public ArrivalsSourceFactory(Provider<HermesApi> arrivalsApiProvider,
      Provider<StopSelectionSource> stopSelectionSourceProvider,
      Provider<RouteStateTracker> routeStateTrackerProvider,
      Provider<Scheduler> schedulerProvider) {
    this.arrivalsApiProvider = arrivalsApiProvider;
    this.stopSelectionSourceProvider = stopSelectionSourceProvider;
    this.routeStateTrackerProvider = routeStateTrackerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public ArrivalsSource get() {
    // The providers resolve in argument order, from left to right, and no result is checked for
    // null.
    return newInstance(arrivalsApiProvider.get(), stopSelectionSourceProvider.get(), routeStateTrackerProvider.get(), schedulerProvider.get());
  }

  public static ArrivalsSourceFactory create(Provider<HermesApi> arrivalsApiProvider,
      Provider<StopSelectionSource> stopSelectionSourceProvider,
      Provider<RouteStateTracker> routeStateTrackerProvider,
      Provider<Scheduler> schedulerProvider) {
    return new ArrivalsSourceFactory(arrivalsApiProvider, stopSelectionSourceProvider, routeStateTrackerProvider, schedulerProvider);
  }

  public static ArrivalsSource newInstance(HermesApi arrivalsApi,
      StopSelectionSource stopSelectionSource, RouteStateTracker routeStateTracker,
      Scheduler scheduler) {
    return new ArrivalsSource(arrivalsApi, stopSelectionSource, routeStateTracker, scheduler);
  }
}
