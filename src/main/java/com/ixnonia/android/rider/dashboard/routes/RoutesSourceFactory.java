/*
 * Supplies the RouteDashboardViewModel that RoutesViewModelFactory hands to a
 * RoutesDashboardPresenter. The object graph stays lazy: providers are held in fields, and only
 * the get() calls made inside this factory's get() produce the location sources, DAOs,
 * repositories, APIs, geocoder, scheduler and logger. The view model is not cached here, so any
 * reuse of one instance must come from how callers hold the results. AgencySource is needed again
 * by RoutesViewModelFactory, and whether the two consumers share one instance depends on that
 * provider's binding.
 */
package com.ixnonia.android.rider.dashboard.routes;


import com.ixnonia.android.rider.api.civics.CivicsApi;
import com.ixnonia.android.rider.room.dao.FavoritedStopsDao;
import com.ixnonia.android.rider.room.dao.RoutePreferencesDao;
import com.ixnonia.android.rider.sources.AgencySource;
import com.ixnonia.android.rider.sources.AnnouncementRepository;
import com.ixnonia.android.rider.sources.ArrivalsSource;
import com.ixnonia.android.rider.sources.CurrentLocationSource;
import com.ixnonia.android.rider.sources.LocationAvailabilitySource;
import com.ixnonia.android.rider.util.AnalyticsEventLogger;
import com.ixnonia.android.rider.util.ReverseGeocoder;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Builds a RouteDashboardViewModel from twelve collaborators: location availability and current
 * location, arrivals, two Room DAOs, announcements, agencies, two network APIs (the transit feed
 * and the civics API), reverse geocoding, a scheduler and the analytics logger.
 */
public final class RoutesSourceFactory implements dagger.internal.Factory<RouteDashboardViewModel> {
  /**
   * Provider fields are final and assigned once, so a factory instance resolves through the same
   * twelve providers for its whole lifetime.
   */
  private final Provider<LocationAvailabilitySource> locationAvailabilityProvider;

  private final Provider<CurrentLocationSource> currentLocationSourceProvider;

  private final Provider<ArrivalsSource> arrivalsSourceProvider;

  private final Provider<FavoritedStopsDao> favoritedStopsDaoProvider;

  private final Provider<RoutePreferencesDao> routePreferencesDaoProvider;

  private final Provider<AnnouncementRepository> announcementRepositoryProvider;

  private final Provider<AgencySource> agencySourceProvider;

  /**
   * The type is referenced by package-qualified name rather than imported. The same type appears
   * in RoutesStateFactory, and whether both get one instance depends on the binding.
   */
  private final Provider<hermes.HermesApi> hermesApiProvider;

  private final Provider<CivicsApi> civicsApiProvider;

  private final Provider<ReverseGeocoder> geocoderProvider;

  /**
   * The RxJava Scheduler is passed straight through; which thread it represents is decided by
   * whatever binds this provider, not here.
   */
  private final Provider<Scheduler> schedulerProvider;

  /**
   * The same logger type feeds RoutesControllerFactory, RoutesModelFactory and
   * OnDemandPresenterFactory, so all of them log through one instance or several, depending on the
   * binding.
   */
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
      Provider<AnnouncementRepository> announcementRepositoryProvider,
      Provider<AgencySource> agencySourceProvider, Provider<hermes.HermesApi> hermesApiProvider,
      Provider<CivicsApi> civicsApiProvider, Provider<ReverseGeocoder> geocoderProvider,
      Provider<Scheduler> schedulerProvider, Provider<AnalyticsEventLogger> helperProvider) {
    this.locationAvailabilityProvider = locationAvailabilityProvider;
    this.currentLocationSourceProvider = currentLocationSourceProvider;
    this.arrivalsSourceProvider = arrivalsSourceProvider;
    this.favoritedStopsDaoProvider = favoritedStopsDaoProvider;
    this.routePreferencesDaoProvider = routePreferencesDaoProvider;
    this.announcementRepositoryProvider = announcementRepositoryProvider;
    this.agencySourceProvider = agencySourceProvider;
    this.hermesApiProvider = hermesApiProvider;
    this.civicsApiProvider = civicsApiProvider;
    this.geocoderProvider = geocoderProvider;
    this.schedulerProvider = schedulerProvider;
    this.helperProvider = helperProvider;
  }

  /**
   * Static twin of the constructor, taking the same twelve providers in the same order. Because
   * every parameter type differs, two providers swapped by mistake fail to compile.
   */
  public static RoutesSourceFactory create(
      Provider<LocationAvailabilitySource> locationAvailabilityProvider,
      Provider<CurrentLocationSource> currentLocationSourceProvider,
      Provider<ArrivalsSource> arrivalsSourceProvider,
      Provider<FavoritedStopsDao> favoritedStopsDaoProvider,
      Provider<RoutePreferencesDao> routePreferencesDaoProvider,
      Provider<AnnouncementRepository> announcementRepositoryProvider,
      Provider<AgencySource> agencySourceProvider, Provider<hermes.HermesApi> hermesApiProvider,
      Provider<CivicsApi> civicsApiProvider, Provider<ReverseGeocoder> geocoderProvider,
      Provider<Scheduler> schedulerProvider, Provider<AnalyticsEventLogger> helperProvider) {
    return new RoutesSourceFactory(locationAvailabilityProvider, currentLocationSourceProvider, arrivalsSourceProvider, favoritedStopsDaoProvider, routePreferencesDaoProvider, announcementRepositoryProvider, agencySourceProvider, hermesApiProvider, civicsApiProvider, geocoderProvider, schedulerProvider, helperProvider);
  }

  /**
   * Resolves all twelve providers on each call, in argument order, before the view model is
   * built. If any provider throws, nothing is returned. Each successful call yields a new
   * RouteDashboardViewModel.
   */
  @Override
  public RouteDashboardViewModel get() {
    // For example, if favoritedStopsDaoProvider throws, the location availability, current
    // location and arrivals providers have already run, but announcementRepositoryProvider and
    // every provider after it never do.
    return newInstance(locationAvailabilityProvider.get(), currentLocationSourceProvider.get(), arrivalsSourceProvider.get(), favoritedStopsDaoProvider.get(), routePreferencesDaoProvider.get(), announcementRepositoryProvider.get(), agencySourceProvider.get(), hermesApiProvider.get(), civicsApiProvider.get(), geocoderProvider.get(), schedulerProvider.get(), helperProvider.get());
  }

  /**
   * Takes ready instances with no providers involved. This lets callers pass substitutes for the
   * APIs, DAOs, geocoder or Scheduler directly.
   */
  public static RouteDashboardViewModel newInstance(LocationAvailabilitySource locationAvailability,
      CurrentLocationSource currentLocationSource, ArrivalsSource arrivalsSource,
      FavoritedStopsDao favoritedStopsDao, RoutePreferencesDao routePreferencesDao,
      AnnouncementRepository announcementRepository, AgencySource agencySource,
      hermes.HermesApi hermesApi, CivicsApi civicsApi, ReverseGeocoder geocoder, Scheduler scheduler,
      AnalyticsEventLogger helper) {
    // Every argument goes through unchanged, in exactly the order of RouteDashboardViewModel's
    // constructor.
    return new RouteDashboardViewModel(locationAvailability, currentLocationSource, arrivalsSource, favoritedStopsDao, routePreferencesDao, announcementRepository, agencySource, hermesApi, civicsApi, geocoder, scheduler, helper);
  }
}
