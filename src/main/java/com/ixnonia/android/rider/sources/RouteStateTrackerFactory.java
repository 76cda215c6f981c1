/*
 * Builds RouteStateTracker objects from a SelectedRouteIdSource, a HermesApi and an
 * AnalyticsEventLogger, and each provider is resolved on every get() call. create() stores the
 * providers, and newInstance() does the construction.
 */
package com.ixnonia.android.rider.sources;

import dagger.internal.Factory;

import com.ixnonia.android.rider.util.AnalyticsEventLogger;

import hermes.HermesApi;

import javax.inject.Provider;

public final class RouteStateTrackerFactory implements Factory<RouteStateTracker> {
  /**
   * SelectedRouteIdSourceFactory builds a new SelectedRouteIdSource on each get(). Trackers
   * therefore share a selected route only when this provider hands back one shared object.
   */
  private final Provider<SelectedRouteIdSource> selectedRouteIdProvider;

  private final Provider<HermesApi> arrivalsApiProvider;

  private final Provider<AnalyticsEventLogger> analyticsEventLoggerProvider;

  public RouteStateTrackerFactory(Provider<SelectedRouteIdSource> selectedRouteIdProvider,
      Provider<HermesApi> arrivalsApiProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
    this.selectedRouteIdProvider = selectedRouteIdProvider;
    this.arrivalsApiProvider = arrivalsApiProvider;
    this.analyticsEventLoggerProvider = analyticsEventLoggerProvider;
  }

  @Override
  public RouteStateTracker get() {
    // The providers resolve in field order: route id source, then API, then logger.
    return newInstance(selectedRouteIdProvider.get(), arrivalsApiProvider.get(), analyticsEventLoggerProvider.get());
  }

  public static RouteStateTrackerFactory create(
      Provider<SelectedRouteIdSource> selectedRouteIdProvider,
      Provider<HermesApi> arrivalsApiProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
    return new RouteStateTrackerFactory(selectedRouteIdProvider, arrivalsApiProvider, analyticsEventLoggerProvider);
  }

  public static RouteStateTracker newInstance(SelectedRouteIdSource selectedRouteIdSource,
      HermesApi arrivalsApi, AnalyticsEventLogger analyticsEventLogger) {
    // The arguments reach the constructor exactly as given, with no null checks.
    return new RouteStateTracker(selectedRouteIdSource, arrivalsApi, analyticsEventLogger);
  }
}
