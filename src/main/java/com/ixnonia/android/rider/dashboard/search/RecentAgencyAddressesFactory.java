/*
 * Supplies RecentSearchStore instances for dependency injection. Four providers are stored at
 * construction, and each get() call pulls one value from each provider and passes them to
 * newInstance, which calls the RecentSearchStore constructor. The static create method wraps the
 * constructor, and newInstance lets a caller build a store from values it already holds, without
 * any providers.
 */
package com.ixnonia.android.rider.dashboard.search;

import com.ixnonia.android.rider.room.dao.RecentSearchAgencyAddressesDao;
import com.ixnonia.android.rider.room.dao.RecentSearchPlacesDao;
import com.ixnonia.android.rider.sources.OnDemandServicesSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a RecentSearchStore. daoProvider supplies the agency address DAO and placesDaoProvider the
 * place DAO.
 */
public final class RecentAgencyAddressesFactory implements Factory<RecentSearchStore> {
  private final Provider<SearchResultsMapper> searchResultsMapperProvider;

  private final Provider<OnDemandServicesSource> onDemandServicesSourceProvider;

  private final Provider<RecentSearchAgencyAddressesDao> daoProvider;

  private final Provider<RecentSearchPlacesDao> placesDaoProvider;

  public RecentAgencyAddressesFactory(Provider<SearchResultsMapper> searchResultsMapperProvider,
      Provider<OnDemandServicesSource> onDemandServicesSourceProvider,
      Provider<RecentSearchAgencyAddressesDao> daoProvider,
      Provider<RecentSearchPlacesDao> placesDaoProvider) {
    this.searchResultsMapperProvider = searchResultsMapperProvider;
    this.onDemandServicesSourceProvider = onDemandServicesSourceProvider;
    this.daoProvider = daoProvider;
    this.placesDaoProvider = placesDaoProvider;
  }

  public static RecentAgencyAddressesFactory create(
      Provider<SearchResultsMapper> searchResultsMapperProvider,
      Provider<OnDemandServicesSource> onDemandServicesSourceProvider,
      Provider<RecentSearchAgencyAddressesDao> daoProvider,
      Provider<RecentSearchPlacesDao> placesDaoProvider) {
    return new RecentAgencyAddressesFactory(searchResultsMapperProvider, onDemandServicesSourceProvider, daoProvider, placesDaoProvider);
  }

  /**
   * Arguments go to the RecentSearchStore constructor by position, so presenter is the
   * SearchResultsMapper and fetcher is the OnDemandServicesSource; any change to the order must
   * match that constructor.
   */
  public static RecentSearchStore newInstance(SearchResultsMapper presenter,
      OnDemandServicesSource fetcher, RecentSearchAgencyAddressesDao dao, RecentSearchPlacesDao placesDao) {
    return new RecentSearchStore(presenter, fetcher, dao, placesDao);
  }

  @Override
  public RecentSearchStore get() {
    // Providers are read on every call, left to right, and nothing is cached here; whether two
    // stores share a dependency depends on the provider. A null provider stored by the constructor
    // only fails here, with a NullPointerException.
    return newInstance(searchResultsMapperProvider.get(), onDemandServicesSourceProvider.get(), daoProvider.get(), placesDaoProvider.get());
  }
}
