package com.ixnonia.android.rider.stopinfo;

import Z9.g_2;

import com.ixnonia.android.rider.util.EventTracker;

import javax.inject.Provider;

/**
 * Builds StopInfoCardView from a StopInfoAdapter, which StopInfoResourcesFactory makes, and an
 * EventTracker. Despite its name, resourcesProvider supplies the adapter, not Resources.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StopInfoRepositoryFactory implements g_2 {
  private final Provider<StopInfoAdapter> resourcesProvider;

  private final Provider<EventTracker> stateProvider;

  public StopInfoRepositoryFactory(Provider<StopInfoAdapter> resourcesProvider,
      Provider<EventTracker> stateProvider) {
    this.resourcesProvider = resourcesProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public StopInfoCardView get() {
    return newInstance(resourcesProvider.get(), stateProvider.get());
  }

  public static StopInfoRepositoryFactory create(Provider<StopInfoAdapter> resourcesProvider,
      Provider<EventTracker> stateProvider) {
    return new StopInfoRepositoryFactory(resourcesProvider, stateProvider);
  }

  public static StopInfoCardView newInstance(StopInfoAdapter resources, EventTracker state) {
    return new StopInfoCardView(resources, state);
  }
}
