/*
 * Gathers the six data sources behind a stop's information and builds StopInfoViewModel2, which
 * StopInfoStateFactory receives as its first dependency. The sources cover arrivals, the current
 * location, stop selection, route state, stored arrival notifications and vehicle status per
 * route. The providers are stored untouched until get. get resolves all six in field order and
 * passes them to newInstance in the same order.
 */
package com.ixnonia.android.rider.stopinfo;

import dagger.internal.Factory;

import com.ixnonia.android.rider.sources.ArrivalsSource;
import com.ixnonia.android.rider.sources.CurrentLocationSource;
import com.ixnonia.android.rider.sources.RouteStateTracker;
import com.ixnonia.android.rider.sources.RouteVehicleStatusRepository;
import com.ixnonia.android.rider.sources.StopArrivalNotificationStore;
import com.ixnonia.android.rider.sources.StopSelectionSource;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StopInfoSourceFactory implements Factory<StopInfoViewModel2> {
  // Supplies the ArrivalsSource despite the generic field name; it becomes the first constructor
  // argument.
  private final Provider<ArrivalsSource> sourceProvider;

  private final Provider<CurrentLocationSource> currentLocationSourceProvider;

  private final Provider<StopSelectionSource> stopSelectionSourceProvider;

  private final Provider<RouteStateTracker> routeStateTrackerProvider;

  // StopInfoStateFactory also takes a StopArrivalNotificationStore provider. StopInfoViewModel2
  // and StopInfoViewModel therefore get the same store or separate ones depending on how the store
  // is bound.
  private final Provider<StopArrivalNotificationStore> stopArrivalNotificationStoreProvider;

  private final Provider<RouteVehicleStatusRepository> routeVehicleStatusRepositoryProvider;

  public StopInfoSourceFactory(Provider<ArrivalsSource> sourceProvider,
      Provider<CurrentLocationSource> currentLocationSourceProvider,
      Provider<StopSelectionSource> stopSelectionSourceProvider,
      Provider<RouteStateTracker> routeStateTrackerProvider,
      Provider<StopArrivalNotificationStore> stopArrivalNotificationStoreProvider,
      Provider<RouteVehicleStatusRepository> routeVehicleStatusRepositoryProvider) {
    this.sourceProvider = sourceProvider;
    this.currentLocationSourceProvider = currentLocationSourceProvider;
    this.stopSelectionSourceProvider = stopSelectionSourceProvider;
    this.routeStateTrackerProvider = routeStateTrackerProvider;
    this.stopArrivalNotificationStoreProvider = stopArrivalNotificationStoreProvider;
    this.routeVehicleStatusRepositoryProvider = routeVehicleStatusRepositoryProvider;
  }

  @Override
  public StopInfoViewModel2 get() {
    // If any provider throws here, the exception propagates before newInstance runs, so no partial
    // StopInfoViewModel2 is created.
    return newInstance(sourceProvider.get(), currentLocationSourceProvider.get(), stopSelectionSourceProvider.get(), routeStateTrackerProvider.get(), stopArrivalNotificationStoreProvider.get(), routeVehicleStatusRepositoryProvider.get());
  }

  public static StopInfoSourceFactory create(Provider<ArrivalsSource> sourceProvider,
      Provider<CurrentLocationSource> currentLocationSourceProvider,
      Provider<StopSelectionSource> stopSelectionSourceProvider,
      Provider<RouteStateTracker> routeStateTrackerProvider,
      Provider<StopArrivalNotificationStore> stopArrivalNotificationStoreProvider,
      Provider<RouteVehicleStatusRepository> routeVehicleStatusRepositoryProvider) {
    return new StopInfoSourceFactory(sourceProvider, currentLocationSourceProvider, stopSelectionSourceProvider, routeStateTrackerProvider, stopArrivalNotificationStoreProvider, routeVehicleStatusRepositoryProvider);
  }

  // The parameter names repository, sourceList, sourceData, sourceHelper and sourceOptions follow
  // argument order, not type. For example, sourceData is the RouteStateTracker and sourceOptions
  // the RouteVehicleStatusRepository.
  public static StopInfoViewModel2 newInstance(ArrivalsSource source,
      CurrentLocationSource repository, StopSelectionSource sourceList,
      RouteStateTracker sourceData, StopArrivalNotificationStore sourceHelper,
      RouteVehicleStatusRepository sourceOptions) {
    return new StopInfoViewModel2(source, repository, sourceList, sourceData, sourceHelper, sourceOptions);
  }
}
