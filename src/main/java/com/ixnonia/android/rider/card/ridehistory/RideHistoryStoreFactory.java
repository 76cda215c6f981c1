/*
 * Creates RideHistoryTransformer objects from a LocalizedFormatter, its only input. get asks the
 * provider each time and passes the result to newInstance, so every call yields a new transformer.
 */
package com.ixnonia.android.rider.card.ridehistory;

import dagger.internal.Factory;

import com.ixnonia.android.rider.util.LocalizedFormatter;

import javax.inject.Provider;

public final class RideHistoryStoreFactory implements Factory<RideHistoryTransformer> {
  private final Provider<LocalizedFormatter> localizedFormatterProvider;

  public RideHistoryStoreFactory(Provider<LocalizedFormatter> localizedFormatterProvider) {
    this.localizedFormatterProvider = localizedFormatterProvider;
  }

  @Override
  public RideHistoryTransformer get() {
    // A null from the provider is passed unchecked to the transformer constructor.
    return newInstance(localizedFormatterProvider.get());
  }

  public static RideHistoryStoreFactory create(Provider<LocalizedFormatter> localizedFormatterProvider) {
    return new RideHistoryStoreFactory(localizedFormatterProvider);
  }

  public static RideHistoryTransformer newInstance(LocalizedFormatter rideSettings) {
    return new RideHistoryTransformer(rideSettings);
  }
}
