/*
 * Builds PudoSearchPresenter objects from seven providers. The constructor and create() only store
 * the providers. Each call to get() asks every provider for one value and passes the seven
 * results, in a fixed order, through the static newInstance to the presenter constructor.
 * PudoSearchPresenterFactory and PudoSearchHelperFactory in this package build objects of the same
 * view model and view types that this presenter receives.
 */
package com.ixnonia.android.rider.pudosearch;

import com.ixnonia.android.rider.searchadapter.SearchAdapter;
import com.ixnonia.android.rider.util.AnalyticsEventLogger;
import com.ixnonia.android.rider.util.Navigator;
import com.ixnonia.android.rider.util.PlacesSearchRepository;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class PudoSearchControllerFactory implements dagger.internal.Factory {
  private final Provider<PudoSearchViewModel> viewModelProvider;

  private final Provider<PudoSearchView> viewProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<PlacesSearchRepository> placesSearchRepositoryProvider;

  private final Provider<SearchAdapter> searchAdapterProvider;

  /**
   * The scheduler this provider yields goes to the presenter unchanged, and nothing here chooses
   * which thread it targets.
   */
  private final Provider<Scheduler> schedulerProvider;

  private final Provider<AnalyticsEventLogger> analyticsEventLoggerProvider;

  public PudoSearchControllerFactory(Provider<PudoSearchViewModel> viewModelProvider,
      Provider<PudoSearchView> viewProvider, Provider<Navigator> navigatorProvider,
      Provider<PlacesSearchRepository> placesSearchRepositoryProvider,
      Provider<SearchAdapter> searchAdapterProvider, Provider<Scheduler> schedulerProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.viewProvider = viewProvider;
    this.navigatorProvider = navigatorProvider;
    this.placesSearchRepositoryProvider = placesSearchRepositoryProvider;
    this.searchAdapterProvider = searchAdapterProvider;
    this.schedulerProvider = schedulerProvider;
    this.analyticsEventLoggerProvider = analyticsEventLoggerProvider;
  }

  /**
   * This does the same as calling the constructor, but gives callers a static entry point so they
   * need not use new.
   */
  public static PudoSearchControllerFactory create(
      Provider<PudoSearchViewModel> viewModelProvider, Provider<PudoSearchView> viewProvider,
      Provider<Navigator> navigatorProvider,
      Provider<PlacesSearchRepository> placesSearchRepositoryProvider,
      Provider<SearchAdapter> searchAdapterProvider, Provider<Scheduler> schedulerProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
    return new PudoSearchControllerFactory(viewModelProvider, viewProvider, navigatorProvider, placesSearchRepositoryProvider, searchAdapterProvider, schedulerProvider, analyticsEventLoggerProvider);
  }

  /**
   * Lets a caller build a presenter from values it already holds, without going through the
   * providers at all.
   */
  public static PudoSearchPresenter newInstance(PudoSearchViewModel viewModel,
      PudoSearchView view, Navigator navigator, PlacesSearchRepository placesSearchRepository,
      SearchAdapter searchAdapter, Scheduler scheduler,
      AnalyticsEventLogger analyticsEventLogger) {
    return new PudoSearchPresenter(viewModel, view, navigator, placesSearchRepository, searchAdapter, scheduler, analyticsEventLogger);
  }

  @Override
  public PudoSearchPresenter get() {
    // Java evaluates arguments left to right, so the providers are queried in declaration order. A
    // provider that throws stops the build before the presenter is constructed.
    return newInstance(viewModelProvider.get(), viewProvider.get(), navigatorProvider.get(), placesSearchRepositoryProvider.get(), searchAdapterProvider.get(), schedulerProvider.get(), analyticsEventLoggerProvider.get());
  }
}
