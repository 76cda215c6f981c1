/*
 * Dagger factory that builds an OnDemandViewModel from an OnDemandDashboardViewModel and an
 * AnnouncementRepository. get() resolves both providers and hands the results to newInstance,
 * which calls the constructor, so every get() yields a new view model.
 */
package com.ixnonia.android.rider.dashboard.ondemand;

import com.ixnonia.android.rider.sources.AnnouncementRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OnDemandFactory implements Factory<OnDemandViewModel> {
  private final Provider<OnDemandDashboardViewModel> stateProvider;

  private final Provider<AnnouncementRepository> sourceProvider;

  public OnDemandFactory(Provider<OnDemandDashboardViewModel> stateProvider,
      Provider<AnnouncementRepository> sourceProvider) {
    this.stateProvider = stateProvider;
    this.sourceProvider = sourceProvider;
  }

  public static OnDemandFactory create(Provider<OnDemandDashboardViewModel> stateProvider,
      Provider<AnnouncementRepository> sourceProvider) {
    return new OnDemandFactory(stateProvider, sourceProvider);
  }

  @Override
  public OnDemandViewModel get() {
    // The state provider is resolved before the source provider because Java evaluates arguments
    // left to right; a throw from either leaves nothing built.
    return newInstance(stateProvider.get(), sourceProvider.get());
  }

  public static OnDemandViewModel newInstance(OnDemandDashboardViewModel state,
      AnnouncementRepository source) {
    return new OnDemandViewModel(state, source);
  }
}
