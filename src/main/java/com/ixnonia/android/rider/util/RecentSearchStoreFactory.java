/*
 * Builds a PlacesSearchRepository from four dependencies: a PlaceSearchClient, a
 * RecentSearchPlacesDao, an RxJava Scheduler and a ColorResolver. get resolves the providers in
 * that order and hands them to newInstance, which calls the repository constructor, so each call
 * yields a new repository. The PlaceSearchClient it takes is the type that PlacesRepositoryFactory
 * builds.
 */
package com.ixnonia.android.rider.util;

import com.ixnonia.android.rider.room.dao.RecentSearchPlacesDao;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class RecentSearchStoreFactory implements Factory<PlacesSearchRepository> {
  private final Provider<PlaceSearchClient> placeSearchClientProvider;

  private final Provider<RecentSearchPlacesDao> recentPlacesDaoProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  /**
   * The providers stay unresolved until get, so no dependency, including the DAO, is requested
   * when the factory is created.
   */
  public RecentSearchStoreFactory(Provider<PlaceSearchClient> placeSearchClientProvider,
      Provider<RecentSearchPlacesDao> recentPlacesDaoProvider,
      Provider<Scheduler> schedulerProvider, Provider<ColorResolver> colorResolverProvider) {
    this.placeSearchClientProvider = placeSearchClientProvider;
    this.recentPlacesDaoProvider = recentPlacesDaoProvider;
    this.schedulerProvider = schedulerProvider;
    this.colorResolverProvider = colorResolverProvider;
  }

  public static RecentSearchStoreFactory create(
      Provider<PlaceSearchClient> placeSearchClientProvider,
      Provider<RecentSearchPlacesDao> recentPlacesDaoProvider,
      Provider<Scheduler> schedulerProvider, Provider<ColorResolver> colorResolverProvider) {
    return new RecentSearchStoreFactory(placeSearchClientProvider, recentPlacesDaoProvider, schedulerProvider, colorResolverProvider);
  }

  public static PlacesSearchRepository newInstance(PlaceSearchClient placeSearchClient,
      RecentSearchPlacesDao recentPlacesDao, Scheduler scheduler,
      ColorResolver colorResolver) {
    // Order must match the PlacesSearchRepository constructor: client, DAO, scheduler, then colour
    // resolver.
    return new PlacesSearchRepository(placeSearchClient, recentPlacesDao, scheduler, colorResolver);
  }

  @Override
  public PlacesSearchRepository get() {
    return newInstance(placeSearchClientProvider.get(), recentPlacesDaoProvider.get(), schedulerProvider.get(), colorResolverProvider.get());
  }
}
