package com.ixnonia.android.rider.dashboard.routes;

import android.location.Geocoder;

import com.ixnonia.android.rider.room.dao.FavoritedStopsDao;
import com.ixnonia.android.rider.room.dao.RoutePreferencesDao;
import com.ixnonia.android.rider.sources.AgencySource;
import com.ixnonia.android.rider.sources.AnnouncementRepository;
import com.ixnonia.android.rider.sources.ArrivalsSource;
import com.ixnonia.android.rider.sources.CurrentLocationSource;
import com.ixnonia.android.rider.sources.LocationAvailabilitySource;
import com.ixnonia.android.rider.util.DefaultHelper;
import com.ixnonia.android.rider.util.DistanceCalculator;
import com.ixnonia.android.rider.util.TimeHelper;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Builds a RouteDashboardViewModel from fourteen collaborators: location availability and current
 * location, arrivals, two Room DAOs, announcements, agencies, two network APIs, distance,
 * geocoding, time, a scheduler and the helper.
 */
public final class RoutesSourceFactory implements inject.Factory {
  private final Provider<LocationAvailabilitySource> locationAvailabilityProvider;

  private final Provider<CurrentLocationSource> currentLocationSourceProvider;

  private final Provider<ArrivalsSource> arrivalsSourceProvider;

  private final Provider<FavoritedStopsDao> favoritedStopsDaoProvider;

  private final Provider<RoutePreferencesDao> routePreferencesDaoProvider;

  private final Provider<AnnouncementRepository> announcementRepositoryProvider;

  private final Provider<AgencySource> agencySourceProvider;

  private final Provider<network.HermesApi> hermesApiProvider;

  private final Provider<service.TransitApi> transitApiProvider;

  private final Provider<DistanceCalculator> distanceCalculatorProvider;

  private final Provider<Geocoder> geocoderProvider;

  private final Provider<TimeHelper> timeHelperProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<DefaultHelper> helperProvider;

  /**
   * Only stores the providers. Nothing is resolved here, so constructing the factory never touches
   * the DAOs, APIs or location sources.
   */
  public RoutesSourceFactory(Provider<LocationAvailabilitySource> locationAvailabilityProvider,
      Provider<CurrentLocationSource> currentLocationSourceProvider,
      Provider<ArrivalsSource> arrivalsSourceProvider,
      Provider<FavoritedStopsDao> favoritedStopsDaoProvider,
      Provider<RoutePreferencesDao> routePreferencesDaoProvider,
      Provider<AnnouncementRepository> announcementRepositoryProvider,
      Provider<AgencySource> agencySourceProvider, Provider<network.HermesApi> hermesApiProvider,
      Provider<service.TransitApi> transitApiProvider,
      Provider<DistanceCalculator> distanceCalculatorProvider, Provider<Geocoder> geocoderProvider,
      Provider<TimeHelper> timeHelperProvider, Provider<Scheduler> schedulerProvider,
      Provider<DefaultHelper> helperProvider) {
    this.locationAvailabilityProvider = locationAvailabilityProvider;
    this.currentLocationSourceProvider = currentLocationSourceProvider;
    this.arrivalsSourceProvider = arrivalsSourceProvider;
    this.favoritedStopsDaoProvider = favoritedStopsDaoProvider;
    this.routePreferencesDaoProvider = routePreferencesDaoProvider;
    this.announcementRepositoryProvider = announcementRepositoryProvider;
    this.agencySourceProvider = agencySourceProvider;
    this.hermesApiProvider = hermesApiProvider;
    this.transitApiProvider = transitApiProvider;
    this.distanceCalculatorProvider = distanceCalculatorProvider;
    this.geocoderProvider = geocoderProvider;
    this.timeHelperProvider = timeHelperProvider;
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
      Provider<AnnouncementRepository> announcementRepositoryProvider,
      Provider<AgencySource> agencySourceProvider, Provider<network.HermesApi> hermesApiProvider,
      Provider<service.TransitApi> transitApiProvider,
      Provider<DistanceCalculator> distanceCalculatorProvider, Provider<Geocoder> geocoderProvider,
      Provider<TimeHelper> timeHelperProvider, Provider<Scheduler> schedulerProvider,
      Provider<DefaultHelper> helperProvider) {
    return new RoutesSourceFactory(locationAvailabilityProvider, currentLocationSourceProvider, arrivalsSourceProvider, favoritedStopsDaoProvider, routePreferencesDaoProvider, announcementRepositoryProvider, agencySourceProvider, hermesApiProvider, transitApiProvider, distanceCalculatorProvider, geocoderProvider, timeHelperProvider, schedulerProvider, helperProvider);
  }

  /**
   * Resolves all fourteen providers on each call, in argument order, before the view model is
   * built. If any provider throws, nothing is returned. Each successful call yields a new
   * RouteDashboardViewModel.
   */
  @Override
  public RouteDashboardViewModel get() {
    return newInstance(locationAvailabilityProvider.get(), currentLocationSourceProvider.get(), arrivalsSourceProvider.get(), favoritedStopsDaoProvider.get(), routePreferencesDaoProvider.get(), announcementRepositoryProvider.get(), agencySourceProvider.get(), hermesApiProvider.get(), transitApiProvider.get(), distanceCalculatorProvider.get(), geocoderProvider.get(), timeHelperProvider.get(), schedulerProvider.get(), helperProvider.get());
  }

  /**
   * Takes ready instances with no providers involved. This lets callers pass substitutes for the
   * APIs, DAOs, Geocoder or Scheduler directly.
   */
  public static RouteDashboardViewModel newInstance(LocationAvailabilitySource locationAvailability,
      CurrentLocationSource currentLocationSource, ArrivalsSource arrivalsSource,
      FavoritedStopsDao favoritedStopsDao, RoutePreferencesDao routePreferencesDao,
      AnnouncementRepository announcementRepository, AgencySource agencySource,
      network.HermesApi hermesApi, service.TransitApi transitApi,
      DistanceCalculator distanceCalculator, Geocoder geocoder, TimeHelper timeHelper,
      Scheduler scheduler, DefaultHelper helper) {
    return new RouteDashboardViewModel(locationAvailability, currentLocationSource, arrivalsSource, favoritedStopsDao, routePreferencesDao, announcementRepository, agencySource, hermesApi, transitApi, distanceCalculator, geocoder, timeHelper, scheduler, helper);
  }
}
