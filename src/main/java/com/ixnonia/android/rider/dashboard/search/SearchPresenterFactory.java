package com.ixnonia.android.rider.dashboard.search;

import com.ixnonia.android.rider.util.AnalyticsEventLogger;
import com.ixnonia.android.rider.util.Navigator;
import com.ixnonia.android.rider.util.PlacesSearchRepository;

import io.reactivex.rxjava3.core.Scheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a SearchPresenter. fetcherProvider supplies the SearchLayout, preferenceStoreProvider the
 * Navigator, apiClientProvider the PlacesSearchRepository and errorReporterProvider the
 * AnalyticsEventLogger.
 */
public final class SearchPresenterFactory implements Factory<SearchPresenter> {
  private final Provider<RecentSearchStore> recentSearchProvider;

  private final Provider<SearchLayout> fetcherProvider;

  private final Provider<Navigator> preferenceStoreProvider;

  private final Provider<PlacesSearchRepository> apiClientProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<AnalyticsEventLogger> errorReporterProvider;

  public SearchPresenterFactory(Provider<RecentSearchStore> recentSearchProvider,
      Provider<SearchLayout> fetcherProvider, Provider<Navigator> preferenceStoreProvider,
      Provider<PlacesSearchRepository> apiClientProvider, Provider<Scheduler> schedulerProvider,
      Provider<AnalyticsEventLogger> errorReporterProvider) {
    this.recentSearchProvider = recentSearchProvider;
    this.fetcherProvider = fetcherProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.apiClientProvider = apiClientProvider;
    this.schedulerProvider = schedulerProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  public static SearchPresenterFactory create(Provider<RecentSearchStore> recentSearchProvider,
      Provider<SearchLayout> fetcherProvider, Provider<Navigator> preferenceStoreProvider,
      Provider<PlacesSearchRepository> apiClientProvider, Provider<Scheduler> schedulerProvider,
      Provider<AnalyticsEventLogger> errorReporterProvider) {
    return new SearchPresenterFactory(recentSearchProvider, fetcherProvider, preferenceStoreProvider, apiClientProvider, schedulerProvider, errorReporterProvider);
  }

  /**
   * Nothing is null-checked, so whatever the providers return goes straight to the constructor.
   */
  public static SearchPresenter newInstance(RecentSearchStore recentSearch, SearchLayout fetcher,
      Navigator preferenceStore, PlacesSearchRepository apiClient, Scheduler scheduler,
      AnalyticsEventLogger errorReporter) {
    return new SearchPresenter(recentSearch, fetcher, preferenceStore, apiClient, scheduler, errorReporter);
  }

  @Override
  public SearchPresenter get() {
    // The Scheduler comes from the binding, so the presenter's thread choice is decided there and
    // not here.
    return newInstance(recentSearchProvider.get(), fetcherProvider.get(), preferenceStoreProvider.get(), apiClientProvider.get(), schedulerProvider.get(), errorReporterProvider.get());
  }
}
