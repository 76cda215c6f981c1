/*
 * Builds RouteAlertsSource objects from a RouteStateTracker, a StopSelectionSource, a Scheduler
 * and a HermesApi, all resolved from providers whenever get() runs. create() stores the providers
 * unresolved, and newInstance() calls the constructor.
 */
package com.ixnonia.android.rider.sources;

import dagger.internal.Factory;
import hermes.HermesApi;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class RouteAlertsSourceFactory implements Factory<RouteAlertsSource> {
  /**
   * This order differs from ArrivalsSourceFactory: the tracker comes before the stop selection
   * source, and the HermesApi comes last. The constructor's parameter order sets this.
   */
  private final Provider<RouteStateTracker> routeStateTrackerProvider;

  /**
   * StopSelectionSourceFactory.get() builds a new StopSelectionSource on every call. This source
   * and ArrivalsSource therefore see the same selection only if the provider in use returns a
   * shared object.
   */
  private final Provider<StopSelectionSource> stopSelectionSourceProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<HermesApi> arrivalsApiProvider;

  public RouteAlertsSourceFactory(Provider<RouteStateTracker> routeStateTrackerProvider,
      Provider<StopSelectionSource> stopSelectionSourceProvider,
      Provider<Scheduler> schedulerProvider, Provider<HermesApi> arrivalsApiProvider) {
    this.routeStateTrackerProvider = routeStateTrackerProvider;
    this.stopSelectionSourceProvider = stopSelectionSourceProvider;
    this.schedulerProvider = schedulerProvider;
    this.arrivalsApiProvider = arrivalsApiProvider;
  }

  @Override
  public RouteAlertsSource get() {
    return newInstance(routeStateTrackerProvider.get(), stopSelectionSourceProvider.get(), schedulerProvider.get(), arrivalsApiProvider.get());
  }

  public static RouteAlertsSourceFactory create(
      Provider<RouteStateTracker> routeStateTrackerProvider,
      Provider<StopSelectionSource> stopSelectionSourceProvider,
      Provider<Scheduler> schedulerProvider, Provider<HermesApi> arrivalsApiProvider) {
    return new RouteAlertsSourceFactory(routeStateTrackerProvider, stopSelectionSourceProvider, schedulerProvider, arrivalsApiProvider);
  }

  public static RouteAlertsSource newInstance(RouteStateTracker routeStateTracker,
      StopSelectionSource stopSelectionSource, Scheduler scheduler, HermesApi arrivalsApi) {
    return new RouteAlertsSource(routeStateTracker, stopSelectionSource, scheduler, arrivalsApi);
  }
}
