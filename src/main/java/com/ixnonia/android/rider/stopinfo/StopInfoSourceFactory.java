package com.ixnonia.android.rider.stopinfo;

import dagger.internal.Factory;

import com.ixnonia.android.rider.sources.ArrivalsSource;
import com.ixnonia.android.rider.sources.CurrentLocationSource;
import com.ixnonia.android.rider.sources.RouteStateTracker;
import com.ixnonia.android.rider.sources.RouteVehicleStatusRepository;
import com.ixnonia.android.rider.sources.StopArrivalNotificationStore;
import com.ixnonia.android.rider.sources.StopSelectionSource;

import javax.inject.Provider;

/**
 * Builds StopInfoViewModel2 from six sources. StopInfoStateFactory also takes a
 * StopArrivalNotificationStore through its own provider, so both share one store only if those
 * providers return the same object.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StopInfoSourceFactory implements Factory<StopInfoViewModel2> {
  private final Provider<ArrivalsSource> sourceProvider;

  private final Provider<CurrentLocationSource> repositoryProvider;

  private final Provider<StopSelectionSource> sourceListProvider;

  private final Provider<RouteStateTracker> sourceDataProvider;

  private final Provider<StopArrivalNotificationStore> sourceHelperProvider;

  private final Provider<RouteVehicleStatusRepository> sourceOptionsProvider;

  // No provider is called here, so building this factory is cheap and does not depend on order.
  public StopInfoSourceFactory(Provider<ArrivalsSource> sourceProvider,
      Provider<CurrentLocationSource> repositoryProvider,
      Provider<StopSelectionSource> sourceListProvider,
      Provider<RouteStateTracker> sourceDataProvider,
      Provider<StopArrivalNotificationStore> sourceHelperProvider,
      Provider<RouteVehicleStatusRepository> sourceOptionsProvider) {
    this.sourceProvider = sourceProvider;
    this.repositoryProvider = repositoryProvider;
    this.sourceListProvider = sourceListProvider;
    this.sourceDataProvider = sourceDataProvider;
    this.sourceHelperProvider = sourceHelperProvider;
    this.sourceOptionsProvider = sourceOptionsProvider;
  }

  @Override
  public StopInfoViewModel2 get() {
    // The providers are called left to right, once each per get().
    return newInstance(sourceProvider.get(), repositoryProvider.get(), sourceListProvider.get(), sourceDataProvider.get(), sourceHelperProvider.get(), sourceOptionsProvider.get());
  }

  public static StopInfoSourceFactory create(Provider<ArrivalsSource> sourceProvider,
      Provider<CurrentLocationSource> repositoryProvider,
      Provider<StopSelectionSource> sourceListProvider,
      Provider<RouteStateTracker> sourceDataProvider,
      Provider<StopArrivalNotificationStore> sourceHelperProvider,
      Provider<RouteVehicleStatusRepository> sourceOptionsProvider) {
    return new StopInfoSourceFactory(sourceProvider, repositoryProvider, sourceListProvider, sourceDataProvider, sourceHelperProvider, sourceOptionsProvider);
  }

  // Direct construction path. Arguments pass through in the same order.
  public static StopInfoViewModel2 newInstance(ArrivalsSource source,
      CurrentLocationSource repository, StopSelectionSource sourceList,
      RouteStateTracker sourceData, StopArrivalNotificationStore sourceHelper,
      RouteVehicleStatusRepository sourceOptions) {
    return new StopInfoViewModel2(source, repository, sourceList, sourceData, sourceHelper, sourceOptions);
  }
}
