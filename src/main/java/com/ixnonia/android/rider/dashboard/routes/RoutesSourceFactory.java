package com.ixnonia.android.rider.dashboard.routes;


import com.ixnonia.android.rider.room.dao.FavoritedStopsDao;
import com.ixnonia.android.rider.room.dao.RoutePreferencesDao;
import com.ixnonia.android.rider.sources.AgencySource;
import com.ixnonia.android.rider.sources.ArrivalsSource;
import com.ixnonia.android.rider.sources.CurrentLocationSource;
import com.ixnonia.android.rider.sources.LocationAvailabilitySource;
import com.ixnonia.android.rider.util.AnalyticsEventLogger;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Builds a RouteDashboardViewModel from nine collaborators: location availability and current
 * location, arrivals, two Room DAOs, agencies, the transit feed API, a scheduler and the
 * analytics logger.
 */
public final class RoutesSourceFactory implements dagger.internal.Factory<RouteDashboardViewModel> {
  private final Provider<LocationAvailabilitySource> locationAvailabilityProvider;

  private final Provider<CurrentLocationSource> currentLocationSourceProvider;

  private final Provider<ArrivalsSource> arrivalsSourceProvider;

  private final Provider<FavoritedStopsDao> favoritedStopsDaoProvider;

  private final Provider<RoutePreferencesDao> routePreferencesDaoProvider;

  private final Provider<AgencySource> agencySourceProvider;

  private final Provider<hermes.HermesApi> hermesApiProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<AnalyticsEventLogger> helperProvider;

  /**
   * Only stores the providers. Nothing is resolved here, so constructing the factory never touches
   * the DAOs, API or location sources.
   */
  public RoutesSourceFactory(Provider<LocationAvailabilitySource> locationAvailabilityProvider,
      Provider<CurrentLocationSource> currentLocationSourceProvider,
      Provider<ArrivalsSource> arrivalsSourceProvider,
      Provider<FavoritedStopsDao> favoritedStopsDaoProvider,
      Provider<RoutePreferencesDao> routePreferencesDaoProvider,
      Provider<AgencySource> agencySourceProvider, Provider<hermes.HermesApi> hermesApiProvider,
      Provider<Scheduler> schedulerProvider, Provider<AnalyticsEventLogger> helperProvider) {
    this.locationAvailabilityProvider = locationAvailabilityProvider;
    this.currentLocationSourceProvider = currentLocationSourceProvider;
    this.arrivalsSourceProvider = arrivalsSourceProvider;
    this.favoritedStopsDaoProvider = favoritedStopsDaoProvider;
    this.routePreferencesDaoProvider = routePreferencesDaoProvider;
    this.agencySourceProvider = agencySourceProvider;
    this.hermesApiProvider = hermesApiProvider;
    this.schedulerProvider = schedulerProvider;
    this.helperProvider = helperProvider;
  }

  /**
   * Equivalent to the constructor. Its argument order must match the parameter order, which the
   * compiler enforces because no two parameters share a type.
   */
  public static RoutesSourceFactory create(
      Provider<LocationAvailabilitySource> locationAvailabilityProvider,
      Provider<CurrentLocationSource> currentLocationSourceProvider,
      Provider<ArrivalsSource> arrivalsSourceProvider,
      Provider<FavoritedStopsDao> favoritedStopsDaoProvider,
      Provider<RoutePreferencesDao> routePreferencesDaoProvider,
      Provider<AgencySource> agencySourceProvider, Provider<hermes.HermesApi> hermesApiProvider,
      Provider<Scheduler> schedulerProvider, Provider<AnalyticsEventLogger> helperProvider) {
    return new RoutesSourceFactory(locationAvailabilityProvider, currentLocationSourceProvider, arrivalsSourceProvider, favoritedStopsDaoProvider, routePreferencesDaoProvider, agencySourceProvider, hermesApiProvider, schedulerProvider, helperProvider);
  }

  /**
   * Resolves all nine providers on each call, in argument order, before the view model is
   * built. If any provider throws, nothing is returned. Each successful call yields a new
   * RouteDashboardViewModel.
   */
  @Override
  public RouteDashboardViewModel get() {
    return newInstance(locationAvailabilityProvider.get(), currentLocationSourceProvider.get(), arrivalsSourceProvider.get(), favoritedStopsDaoProvider.get(), routePreferencesDaoProvider.get(), agencySourceProvider.get(), hermesApiProvider.get(), schedulerProvider.get(), helperProvider.get());
  }

  /**
   * Takes ready instances with no providers involved. This lets callers pass substitutes for the
   * API, DAOs or Scheduler directly.
   */
  public static RouteDashboardViewModel newInstance(LocationAvailabilitySource locationAvailability,
      CurrentLocationSource currentLocationSource, ArrivalsSource arrivalsSource,
      FavoritedStopsDao favoritedStopsDao, RoutePreferencesDao routePreferencesDao,
      AgencySource agencySource, hermes.HermesApi hermesApi, Scheduler scheduler,
      AnalyticsEventLogger helper) {
    return new RouteDashboardViewModel(locationAvailability, currentLocationSource, arrivalsSource, favoritedStopsDao, routePreferencesDao, agencySource, hermesApi, scheduler, helper);
  }
}
