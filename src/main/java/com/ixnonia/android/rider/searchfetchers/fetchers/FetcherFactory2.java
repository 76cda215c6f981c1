/*
 * Builds FetcherFactory objects for dependency injection from fourteen providers: five sources,
 * two caches, two recent-search DAOs, a places repository, the API client, a formatter, a color
 * resolver and an RxJava Scheduler. The constructor and newInstance only store the providers, and
 * nothing is resolved until get runs. Each get call asks every provider for a value in a fixed
 * order and passes the values by position to provideFetcher, which constructs a new
 * FetcherFactory. The argument order in the constructor, newInstance, provideFetcher and get must
 * stay aligned with the FetcherFactory constructor.
 */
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
 * Silences raw-type, unchecked and nullability warnings for the whole class and changes no runtime
 * behavior.
 */
@SuppressWarnings({
    "rawtypes",
    "unchecked",
    "NullableProblems"
})
public final class FetcherFactory2 implements Factory<FetcherFactory> {
  // Each provider field is read only inside get, so a value is fetched anew for every
  // FetcherFactory built; whether that value is shared depends on how the provider was bound.
  private final Provider<LocationBiasSource> locationBiasSourceProvider;

  private final Provider<TransitDataSource> transitDataSourceProvider;

  private final Provider<CurrentLocationSource> currentLocationSourceProvider;

  private final Provider<NearbyStopsSource> nearbyStopsSourceProvider;

  private final Provider<AgencySource> agencySourceProvider;

  private final Provider<OnDemandServiceCache> onDemandServiceCacheProvider;

  private final Provider<AgencyAddressCache> agencyAddressCacheProvider;

  private final Provider<RecentSearchPlacesDao> recentPlacesDaoProvider;

  private final Provider<RecentSearchAgencyAddressesDao> recentAddressesDaoProvider;

  private final Provider<PlacesSearchRepository> placesSearchRepositoryProvider;

  private final Provider<IxnoniaApi> ixnoniaApiProvider;

  private final Provider<LocalizedFormatter> localizedFormatterProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  private final Provider<Scheduler> schedulerProvider;

  // Stores the fourteen providers as given, without null checks and without calling them; a null
  // provider would only surface as a NullPointerException when get runs.
  public FetcherFactory2(Provider<LocationBiasSource> locationBiasSourceProvider,
      Provider<TransitDataSource> transitDataSourceProvider,
      Provider<CurrentLocationSource> currentLocationSourceProvider,
      Provider<NearbyStopsSource> nearbyStopsSourceProvider,
      Provider<AgencySource> agencySourceProvider, Provider<OnDemandServiceCache> onDemandServiceCacheProvider,
      Provider<AgencyAddressCache> agencyAddressCacheProvider,
      Provider<RecentSearchPlacesDao> recentPlacesDaoProvider,
      Provider<RecentSearchAgencyAddressesDao> recentAddressesDaoProvider,
      Provider<PlacesSearchRepository> placesSearchRepositoryProvider, Provider<IxnoniaApi> ixnoniaApiProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider,
      Provider<ColorResolver> colorResolverProvider, Provider<Scheduler> schedulerProvider) {
    this.locationBiasSourceProvider = locationBiasSourceProvider;
    this.transitDataSourceProvider = transitDataSourceProvider;
    this.currentLocationSourceProvider = currentLocationSourceProvider;
    this.nearbyStopsSourceProvider = nearbyStopsSourceProvider;
    this.agencySourceProvider = agencySourceProvider;
    this.onDemandServiceCacheProvider = onDemandServiceCacheProvider;
    this.agencyAddressCacheProvider = agencyAddressCacheProvider;
    this.recentPlacesDaoProvider = recentPlacesDaoProvider;
    this.recentAddressesDaoProvider = recentAddressesDaoProvider;
    this.placesSearchRepositoryProvider = placesSearchRepositoryProvider;
    this.ixnoniaApiProvider = ixnoniaApiProvider;
    this.localizedFormatterProvider = localizedFormatterProvider;
    this.colorResolverProvider = colorResolverProvider;
    this.schedulerProvider = schedulerProvider;
  }

  // Static alternative to the constructor that takes the same fourteen providers in the same
  // order.
  public static FetcherFactory2 newInstance(Provider<LocationBiasSource> locationBiasSourceProvider,
      Provider<TransitDataSource> transitDataSourceProvider,
      Provider<CurrentLocationSource> currentLocationSourceProvider,
      Provider<NearbyStopsSource> nearbyStopsSourceProvider,
      Provider<AgencySource> agencySourceProvider, Provider<OnDemandServiceCache> onDemandServiceCacheProvider,
      Provider<AgencyAddressCache> agencyAddressCacheProvider,
      Provider<RecentSearchPlacesDao> recentPlacesDaoProvider,
      Provider<RecentSearchAgencyAddressesDao> recentAddressesDaoProvider,
      Provider<PlacesSearchRepository> placesSearchRepositoryProvider, Provider<IxnoniaApi> ixnoniaApiProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider,
      Provider<ColorResolver> colorResolverProvider, Provider<Scheduler> schedulerProvider) {
    return new FetcherFactory2(locationBiasSourceProvider, transitDataSourceProvider, currentLocationSourceProvider, nearbyStopsSourceProvider, agencySourceProvider, onDemandServiceCacheProvider, agencyAddressCacheProvider, recentPlacesDaoProvider, recentAddressesDaoProvider, placesSearchRepositoryProvider, ixnoniaApiProvider, localizedFormatterProvider, colorResolverProvider, schedulerProvider);
  }

  // Parameters are bound by position, not by name: searchSource receives the LocationBiasSource,
  // placesSource the TransitDataSource, geocode the NearbyStopsSource and so on, each forwarded in
  // declaration order to the FetcherFactory constructor.
  public static FetcherFactory provideFetcher(LocationBiasSource searchSource,
      TransitDataSource placesSource, CurrentLocationSource recentSearch, NearbyStopsSource geocode,
      AgencySource autocomplete, OnDemandServiceCache agency, AgencyAddressCache route,
      RecentSearchPlacesDao recentPlacesDao, RecentSearchAgencyAddressesDao recentAddressesDao,
      PlacesSearchRepository preferences, IxnoniaApi analytics, LocalizedFormatter settings,
      ColorResolver connectivity, Scheduler scheduler) {
    // Passes the fourteen values straight through in the same order, with no validation or null
    // checks.
    return new FetcherFactory(searchSource, placesSource, recentSearch, geocode, autocomplete, agency, route, recentPlacesDao, recentAddressesDao, preferences, analytics, settings, connectivity, scheduler);
  }

  // Resolves all fourteen providers left to right, then delegates to provideFetcher, so each call
  // yields a new FetcherFactory; if any provider throws, no FetcherFactory is created and the
  // exception propagates.
  @Override
  public FetcherFactory get() {
    return provideFetcher(locationBiasSourceProvider.get(), transitDataSourceProvider.get(), currentLocationSourceProvider.get(), nearbyStopsSourceProvider.get(), agencySourceProvider.get(), onDemandServiceCacheProvider.get(), agencyAddressCacheProvider.get(), recentPlacesDaoProvider.get(), recentAddressesDaoProvider.get(), placesSearchRepositoryProvider.get(), ixnoniaApiProvider.get(), localizedFormatterProvider.get(), colorResolverProvider.get(), schedulerProvider.get());
  }
}
