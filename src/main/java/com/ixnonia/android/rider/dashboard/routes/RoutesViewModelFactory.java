/*
 * Supplies the RoutesDashboardPresenter that RoutesControllerFactory takes as its first input,
 * joining the mapper built by RoutesStateFactory with the view model built by RoutesSourceFactory.
 * get() resolves the four providers in order, and newInstance constructs a fresh presenter on each
 * call, so any sharing comes from the providers' bindings.
 */
package com.ixnonia.android.rider.dashboard.routes;

import androidx.lifecycle.Lifecycle;

import com.ixnonia.android.rider.sources.AgencySource;

import javax.inject.Provider;

/**
 * Builds a RoutesDashboardPresenter from the mapper, the RouteDashboardViewModel, the agency
 * source and a Lifecycle owner.
 */
public final class RoutesViewModelFactory implements dagger.internal.Factory<RoutesDashboardPresenter> {
  private final Provider<RouteDashboardMapper> mapperProvider;

  private final Provider<RouteDashboardViewModel> viewModelProvider;

  /**
   * AgencySource is also an input of RoutesSourceFactory, so the presenter and its view model may
   * hold the same instance or different ones, depending on this provider's binding.
   */
  private final Provider<AgencySource> agencySourceProvider;

  private final Provider<Lifecycle> ownerProvider;

  public RoutesViewModelFactory(Provider<RouteDashboardMapper> mapperProvider,
      Provider<RouteDashboardViewModel> viewModelProvider,
      Provider<AgencySource> agencySourceProvider, Provider<Lifecycle> ownerProvider) {
    this.mapperProvider = mapperProvider;
    this.viewModelProvider = viewModelProvider;
    this.agencySourceProvider = agencySourceProvider;
    this.ownerProvider = ownerProvider;
  }

  public static RoutesViewModelFactory create(Provider<RouteDashboardMapper> mapperProvider,
      Provider<RouteDashboardViewModel> viewModelProvider,
      Provider<AgencySource> agencySourceProvider, Provider<Lifecycle> ownerProvider) {
    return new RoutesViewModelFactory(mapperProvider, viewModelProvider, agencySourceProvider, ownerProvider);
  }

  @Override
  public RoutesDashboardPresenter get() {
    return newInstance(mapperProvider.get(), viewModelProvider.get(), agencySourceProvider.get(), ownerProvider.get());
  }

  public static RoutesDashboardPresenter newInstance(RouteDashboardMapper mapper,
      RouteDashboardViewModel viewModel, AgencySource agencySource, Lifecycle owner) {
    return new RoutesDashboardPresenter(mapper, viewModel, agencySource, owner);
  }
}
