package com.ixnonia.android.rider.ridehistory;

import translocapi.IxnoniaApi;

import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.LocalizedFormatter;
import com.ixnonia.android.rider.util.TokenManager;

import javax.inject.Provider;

/**
 * Builds the RideHistoryReducer. Field names do not follow their types: contextProvider yields the
 * IxnoniaApi and schedulerProvider the ColorResolver.
 */
public final class HistoryRepositoryFactory implements dagger.internal.Factory<RideHistoryReducer> {
  private final Provider<IxnoniaApi> contextProvider;

  private final Provider<TokenManager> repositoryProvider;

  private final Provider<LocalizedFormatter> converterProvider;

  private final Provider<ColorResolver> schedulerProvider;

  public HistoryRepositoryFactory(Provider<IxnoniaApi> contextProvider,
      Provider<TokenManager> repositoryProvider, Provider<LocalizedFormatter> converterProvider,
      Provider<ColorResolver> schedulerProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.converterProvider = converterProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public RideHistoryReducer get() {
    return newInstance(contextProvider.get(), repositoryProvider.get(), converterProvider.get(), schedulerProvider.get());
  }

  public static HistoryRepositoryFactory create(Provider<IxnoniaApi> contextProvider,
      Provider<TokenManager> repositoryProvider, Provider<LocalizedFormatter> converterProvider,
      Provider<ColorResolver> schedulerProvider) {
    return new HistoryRepositoryFactory(contextProvider, repositoryProvider, converterProvider, schedulerProvider);
  }

  /**
   * The arguments follow the RideHistoryReducer constructor order: context is the IxnoniaApi,
   * converter the LocalizedFormatter and scheduler the ColorResolver. Each call builds a new
   * reducer.
   */
  public static RideHistoryReducer newInstance(IxnoniaApi context, TokenManager repository,
      LocalizedFormatter converter, ColorResolver scheduler) {
    return new RideHistoryReducer(context, repository, converter, scheduler);
  }
}
