/*
 * Supplies RideHistoryReducer instances built from an IxnoniaApi client, a TokenManager, a
 * LocalizedFormatter and a ColorResolver. Each dependency sits behind its own Provider. The
 * constructor or create stores the providers without resolving them. get resolves all four on
 * every call and hands them to newInstance.
 */
package com.ixnonia.android.rider.ridehistory;

import translocapi.IxnoniaApi;

import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.LocalizedFormatter;
import com.ixnonia.android.rider.util.TokenManager;

import javax.inject.Provider;

/**
 * Builds the RideHistoryReducer.
 */
public final class HistoryRepositoryFactory implements dagger.internal.Factory<RideHistoryReducer> {
  /**
   * This provider is resolved first in get, so if it throws, the other three are never called.
   */
  private final Provider<IxnoniaApi> ixnoniaApiProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<LocalizedFormatter> localizedFormatterProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  public HistoryRepositoryFactory(Provider<IxnoniaApi> ixnoniaApiProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<LocalizedFormatter> localizedFormatterProvider,
      Provider<ColorResolver> colorResolverProvider) {
    this.ixnoniaApiProvider = ixnoniaApiProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.localizedFormatterProvider = localizedFormatterProvider;
    this.colorResolverProvider = colorResolverProvider;
  }

  @Override
  public RideHistoryReducer get() {
    // Nothing is cached here, so two calls to get produce two reducers. They may still hold the
    // same dependencies if the providers return shared objects.
    return newInstance(ixnoniaApiProvider.get(), tokenManagerProvider.get(), localizedFormatterProvider.get(), colorResolverProvider.get());
  }

  /**
   * Equivalent to the constructor. No dependency is resolved yet.
   */
  public static HistoryRepositoryFactory create(Provider<IxnoniaApi> ixnoniaApiProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<LocalizedFormatter> localizedFormatterProvider,
      Provider<ColorResolver> colorResolverProvider) {
    return new HistoryRepositoryFactory(ixnoniaApiProvider, tokenManagerProvider, localizedFormatterProvider, colorResolverProvider);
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
