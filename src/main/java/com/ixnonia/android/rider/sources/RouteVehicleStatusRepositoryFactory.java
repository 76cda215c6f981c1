/*
 * Builds RouteVehicleStatusRepository objects from six dependencies: a HermesApi, a
 * RouteStateTracker, a VehicleStatusMapper, a Scheduler, a ColorResolver and a RemoteConfigFlags.
 * Every get() resolves all six providers left to right and passes them to newInstance(), which
 * calls the constructor in the same order. create() stores the providers without resolving any of
 * them, so wiring the factory does not touch the dependencies.
 */
package com.ixnonia.android.rider.sources;

import com.ixnonia.android.rider.routedetail.VehicleStatusMapper;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.RemoteConfigFlags;

import dagger.internal.Factory;

import hermes.HermesApi;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class RouteVehicleStatusRepositoryFactory implements Factory<RouteVehicleStatusRepository> {
  private final Provider<HermesApi> arrivalsApiProvider;

  /**
   * ArrivalsSourceFactory and RouteAlertsSourceFactory also take a RouteStateTracker. This
   * provider's binding decides whether all three products see the same tracker.
   */
  private final Provider<RouteStateTracker> routeStateTrackerProvider;

  private final Provider<VehicleStatusMapper> vehicleStatusMapperProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  /**
   * The RemoteConfigFlags object is passed on unread; this factory reads no flag itself.
   */
  private final Provider<RemoteConfigFlags> remoteConfigFlagsProvider;

  public RouteVehicleStatusRepositoryFactory(Provider<HermesApi> arrivalsApiProvider,
      Provider<RouteStateTracker> routeStateTrackerProvider,
      Provider<VehicleStatusMapper> vehicleStatusMapperProvider,
      Provider<Scheduler> schedulerProvider, Provider<ColorResolver> colorResolverProvider,
      Provider<RemoteConfigFlags> remoteConfigFlagsProvider) {
    this.arrivalsApiProvider = arrivalsApiProvider;
    this.routeStateTrackerProvider = routeStateTrackerProvider;
    this.vehicleStatusMapperProvider = vehicleStatusMapperProvider;
    this.schedulerProvider = schedulerProvider;
    this.colorResolverProvider = colorResolverProvider;
    this.remoteConfigFlagsProvider = remoteConfigFlagsProvider;
  }

  @Override
  public RouteVehicleStatusRepository get() {
    // If the RouteStateTracker provider builds new objects, this call will in turn resolve a
    // SelectedRouteIdSource, a HermesApi and an AnalyticsEventLogger.
    return newInstance(arrivalsApiProvider.get(), routeStateTrackerProvider.get(), vehicleStatusMapperProvider.get(), schedulerProvider.get(), colorResolverProvider.get(), remoteConfigFlagsProvider.get());
  }

  public static RouteVehicleStatusRepositoryFactory create(
      Provider<HermesApi> arrivalsApiProvider,
      Provider<RouteStateTracker> routeStateTrackerProvider,
      Provider<VehicleStatusMapper> vehicleStatusMapperProvider,
      Provider<Scheduler> schedulerProvider, Provider<ColorResolver> colorResolverProvider,
      Provider<RemoteConfigFlags> remoteConfigFlagsProvider) {
    return new RouteVehicleStatusRepositoryFactory(arrivalsApiProvider, routeStateTrackerProvider, vehicleStatusMapperProvider, schedulerProvider, colorResolverProvider, remoteConfigFlagsProvider);
  }

  public static RouteVehicleStatusRepository newInstance(HermesApi arrivalsApi,
      RouteStateTracker routeStateTracker, VehicleStatusMapper vehicleStatusMapper,
      Scheduler scheduler, ColorResolver colorResolver, RemoteConfigFlags remoteConfigFlags) {
    return new RouteVehicleStatusRepository(arrivalsApi, routeStateTracker, vehicleStatusMapper, scheduler, colorResolver, remoteConfigFlags);
  }
}
