package com.ixnonia.android.rider.searchfetchers.fetchers;

import com.ixnonia.android.rider.room.dao.RecentSearchAgencyAddressesDao;
import com.ixnonia.android.rider.room.dao.RecentSearchPlacesDao;
import com.ixnonia.android.rider.sources.AgencyAddressCache;
import com.ixnonia.android.rider.sources.AgencySource;
import com.ixnonia.android.rider.sources.CurrentLocationSource;
import com.ixnonia.android.rider.sources.LocationBiasSource;
import com.ixnonia.android.rider.sources.NearbyStopsSource;
import com.ixnonia.android.rider.sources.OnDemandServiceCache;
import com.ixnonia.android.rider.sources.TransitDataSource;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.LocalizedFormatter;
import com.ixnonia.android.rider.util.PlacesSearchRepository;

import dagger.internal.Factory;
import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;
import translocapi.IxnoniaApi;

/**
 * Suppresses raw-type, unchecked and nullability warnings for the whole class.
 */
@SuppressWarnings({
    "rawtypes",
    "unchecked",
    "NullableProblems"
})
public final class FetcherFactory2 implements Factory<FetcherFactory> {
  private final Provider<LocationBiasSource> searchSourceProvider;

  private final Provider<TransitDataSource> placesSourceProvider;

  private final Provider<CurrentLocationSource> recentSearchProvider;

  private final Provider<NearbyStopsSource> geocodeProvider;

  private final Provider<AgencySource> autocompleteProvider;

  private final Provider<OnDemandServiceCache> agencyProvider;

  private final Provider<AgencyAddressCache> routeProvider;

  private final Provider<RecentSearchPlacesDao> recentPlacesDaoProvider;

  private final Provider<RecentSearchAgencyAddressesDao> recentAddressesDaoProvider;

  private final Provider<PlacesSearchRepository> preferencesProvider;

  private final Provider<IxnoniaApi> analyticsProvider;

  private final Provider<LocalizedFormatter> settingsProvider;

  private final Provider<ColorResolver> connectivityProvider;

  private final Provider<Scheduler> schedulerProvider;

  // Only stores the providers. Nothing is resolved until get(), so building this factory creates
  // no sources, DAOs or schedulers.
  public FetcherFactory2(Provider<LocationBiasSource> searchSourceProvider,
      Provider<TransitDataSource> placesSourceProvider,
      Provider<CurrentLocationSource> recentSearchProvider,
      Provider<NearbyStopsSource> geocodeProvider,
      Provider<AgencySource> autocompleteProvider, Provider<OnDemandServiceCache> agencyProvider,
      Provider<AgencyAddressCache> routeProvider,
      Provider<RecentSearchPlacesDao> recentPlacesDaoProvider,
      Provider<RecentSearchAgencyAddressesDao> recentAddressesDaoProvider,
      Provider<PlacesSearchRepository> preferencesProvider, Provider<IxnoniaApi> analyticsProvider,
      Provider<LocalizedFormatter> settingsProvider,
      Provider<ColorResolver> connectivityProvider, Provider<Scheduler> schedulerProvider) {
    this.searchSourceProvider = searchSourceProvider;
    this.placesSourceProvider = placesSourceProvider;
    this.recentSearchProvider = recentSearchProvider;
    this.geocodeProvider = geocodeProvider;
    this.autocompleteProvider = autocompleteProvider;
    this.agencyProvider = agencyProvider;
    this.routeProvider = routeProvider;
    this.recentPlacesDaoProvider = recentPlacesDaoProvider;
    this.recentAddressesDaoProvider = recentAddressesDaoProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.settingsProvider = settingsProvider;
    this.connectivityProvider = connectivityProvider;
    this.schedulerProvider = schedulerProvider;
  }

  // Same as the constructor. It is kept as a static entry point for callers that build factories
  // without using `new`.
  public static FetcherFactory2 newInstance(Provider<LocationBiasSource> searchSourceProvider,
      Provider<TransitDataSource> placesSourceProvider,
      Provider<CurrentLocationSource> recentSearchProvider,
      Provider<NearbyStopsSource> geocodeProvider,
      Provider<AgencySource> autocompleteProvider, Provider<OnDemandServiceCache> agencyProvider,
      Provider<AgencyAddressCache> routeProvider,
      Provider<RecentSearchPlacesDao> recentPlacesDaoProvider,
      Provider<RecentSearchAgencyAddressesDao> recentAddressesDaoProvider,
      Provider<PlacesSearchRepository> preferencesProvider, Provider<IxnoniaApi> analyticsProvider,
      Provider<LocalizedFormatter> settingsProvider,
      Provider<ColorResolver> connectivityProvider, Provider<Scheduler> schedulerProvider) {
    return new FetcherFactory2(searchSourceProvider, placesSourceProvider, recentSearchProvider, geocodeProvider, autocompleteProvider, agencyProvider, routeProvider, recentPlacesDaoProvider, recentAddressesDaoProvider, preferencesProvider, analyticsProvider, settingsProvider, connectivityProvider, schedulerProvider);
  }

  // Takes resolved dependencies so a FetcherFactory can be built without providers. Arguments are
  // positional and must follow FetcherFactory's constructor order, LocationBiasSource first and
  // Scheduler last. Two parameters of one type would not catch a swap.
  public static FetcherFactory provideFetcher(LocationBiasSource searchSource,
      TransitDataSource placesSource, CurrentLocationSource recentSearch, NearbyStopsSource geocode,
      AgencySource autocomplete, OnDemandServiceCache agency, AgencyAddressCache route,
      RecentSearchPlacesDao recentPlacesDao, RecentSearchAgencyAddressesDao recentAddressesDao,
      PlacesSearchRepository preferences, IxnoniaApi analytics, LocalizedFormatter settings,
      ColorResolver connectivity, Scheduler scheduler) {
    return new FetcherFactory(searchSource, placesSource, recentSearch, geocode, autocomplete, agency, route, recentPlacesDao, recentAddressesDao, preferences, analytics, settings, connectivity, scheduler);
  }

  @Override
  public FetcherFactory get() {
    // Every provider is queried again on each call and nothing is cached here. Whether instances
    // repeat depends on each provider's scope.
    return provideFetcher(searchSourceProvider.get(), placesSourceProvider.get(), recentSearchProvider.get(), geocodeProvider.get(), autocompleteProvider.get(), agencyProvider.get(), routeProvider.get(), recentPlacesDaoProvider.get(), recentAddressesDaoProvider.get(), preferencesProvider.get(), analyticsProvider.get(), settingsProvider.get(), connectivityProvider.get(), schedulerProvider.get());
  }
}
