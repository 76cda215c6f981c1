/*
 * Supplies SearchPresenter instances for injection. Six providers are kept from construction: the
 * recent-search store, the layout, navigation, places lookup, an RxJava Scheduler and analytics
 * logging. Each get() resolves all six and passes them to newInstance, which calls the
 * SearchPresenter constructor. create wraps the constructor for callers that assemble the graph.
 */
package com.ixnonia.android.rider.dashboard.search;

import com.ixnonia.android.rider.util.AnalyticsEventLogger;
import com.ixnonia.android.rider.util.Navigator;
import com.ixnonia.android.rider.util.PlacesSearchRepository;

import io.reactivex.rxjava3.core.Scheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a SearchPresenter.
 */
public final class SearchPresenterFactory implements Factory<SearchPresenter> {
  private final Provider<RecentSearchStore> recentSearchProvider;

  private final Provider<SearchLayout> searchLayoutProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<PlacesSearchRepository> placesSearchRepositoryProvider;

  /**
   * The RxJava Scheduler is a dependency like the others, so which Scheduler the presenter
   * receives is decided by the binding behind this provider, not by this class.
   */
  private final Provider<Scheduler> schedulerProvider;

  private final Provider<AnalyticsEventLogger> analyticsEventLoggerProvider;

  public SearchPresenterFactory(Provider<RecentSearchStore> recentSearchProvider,
      Provider<SearchLayout> searchLayoutProvider, Provider<Navigator> navigatorProvider,
      Provider<PlacesSearchRepository> placesSearchRepositoryProvider, Provider<Scheduler> schedulerProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
    this.recentSearchProvider = recentSearchProvider;
    this.searchLayoutProvider = searchLayoutProvider;
    this.navigatorProvider = navigatorProvider;
    this.placesSearchRepositoryProvider = placesSearchRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.analyticsEventLoggerProvider = analyticsEventLoggerProvider;
  }

  public static SearchPresenterFactory create(Provider<RecentSearchStore> recentSearchProvider,
      Provider<SearchLayout> searchLayoutProvider, Provider<Navigator> navigatorProvider,
      Provider<PlacesSearchRepository> placesSearchRepositoryProvider, Provider<Scheduler> schedulerProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
    return new SearchPresenterFactory(recentSearchProvider, searchLayoutProvider, navigatorProvider, placesSearchRepositoryProvider, schedulerProvider, analyticsEventLoggerProvider);
  }

  /**
   * Parameters map by position to the SearchPresenter constructor: fetcher is the SearchLayout,
   * preferenceStore the Navigator, apiClient the PlacesSearchRepository and errorReporter the
   * AnalyticsEventLogger.
   */
  public static SearchPresenter newInstance(RecentSearchStore recentSearch, SearchLayout fetcher,
      Navigator preferenceStore, PlacesSearchRepository apiClient, Scheduler scheduler,
      AnalyticsEventLogger errorReporter) {
    return new SearchPresenter(recentSearch, fetcher, preferenceStore, apiClient, scheduler, errorReporter);
  }

  @Override
  public SearchPresenter get() {
    // All six providers are read on each call, in argument order, and a new presenter is returned
    // every time. Any sharing of dependencies comes from the providers' own scoping.
    return newInstance(recentSearchProvider.get(), searchLayoutProvider.get(), navigatorProvider.get(), placesSearchRepositoryProvider.get(), schedulerProvider.get(), analyticsEventLoggerProvider.get());
  }
}
