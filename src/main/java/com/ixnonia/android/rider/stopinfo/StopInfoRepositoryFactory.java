package com.ixnonia.android.rider.stopinfo;

import dagger.internal.Factory;

import com.ixnonia.android.rider.util.LocalizedFormatter;

import javax.inject.Provider;

/**
 * Builds StopInfoCardView from a StopInfoAdapter, which StopInfoResourcesFactory makes, and an
 * LocalizedFormatter.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StopInfoRepositoryFactory implements Factory<StopInfoCardView> {
  private final Provider<StopInfoAdapter> stopInfoAdapterProvider;

  private final Provider<LocalizedFormatter> localizedFormatterProvider;

  public StopInfoRepositoryFactory(Provider<StopInfoAdapter> stopInfoAdapterProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider) {
    this.stopInfoAdapterProvider = stopInfoAdapterProvider;
    this.localizedFormatterProvider = localizedFormatterProvider;
  }

  @Override
  public StopInfoCardView get() {
    return newInstance(stopInfoAdapterProvider.get(), localizedFormatterProvider.get());
  }

  public static StopInfoRepositoryFactory create(Provider<StopInfoAdapter> stopInfoAdapterProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider) {
    return new StopInfoRepositoryFactory(stopInfoAdapterProvider, localizedFormatterProvider);
  }

  // The adapter goes first and the formatter second, matching the StopInfoCardView constructor;
  // the parameter names resources and state do not describe the values they hold.
  public static StopInfoCardView newInstance(StopInfoAdapter resources, LocalizedFormatter state) {
    return new StopInfoCardView(resources, state);
  }
}
