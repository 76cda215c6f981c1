package com.ixnonia.android.rider.stopinfo;

import dagger.internal.Factory;

import com.ixnonia.android.rider.util.LocalizedFormatter;

import javax.inject.Provider;

/**
 * Builds StopInfoCardView from a StopInfoAdapter, which StopInfoResourcesFactory makes, and an
 * LocalizedFormatter. Despite its name, resourcesProvider supplies the adapter, not Resources.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StopInfoRepositoryFactory implements Factory<StopInfoCardView> {
  private final Provider<StopInfoAdapter> resourcesProvider;

  private final Provider<LocalizedFormatter> stateProvider;

  public StopInfoRepositoryFactory(Provider<StopInfoAdapter> resourcesProvider,
      Provider<LocalizedFormatter> stateProvider) {
    this.resourcesProvider = resourcesProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public StopInfoCardView get() {
    return newInstance(resourcesProvider.get(), stateProvider.get());
  }

  public static StopInfoRepositoryFactory create(Provider<StopInfoAdapter> resourcesProvider,
      Provider<LocalizedFormatter> stateProvider) {
    return new StopInfoRepositoryFactory(resourcesProvider, stateProvider);
  }

  public static StopInfoCardView newInstance(StopInfoAdapter resources, LocalizedFormatter state) {
    return new StopInfoCardView(resources, state);
  }
}
