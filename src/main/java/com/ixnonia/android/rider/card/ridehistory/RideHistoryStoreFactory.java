package com.ixnonia.android.rider.card.ridehistory;

import dagger.internal.Factory;

import com.ixnonia.android.rider.util.LocalizedFormatter;

import javax.inject.Provider;

/**
 * Builds RideHistoryTransformer, the sole input of RideHistoryModel. It needs only a
 * LocalizedFormatter.
 */
public final class RideHistoryStoreFactory implements Factory<RideHistoryTransformer> {
  private final Provider<LocalizedFormatter> rideSettingsProvider;

  public RideHistoryStoreFactory(Provider<LocalizedFormatter> rideSettingsProvider) {
    this.rideSettingsProvider = rideSettingsProvider;
  }

  @Override
  public RideHistoryTransformer get() {
    return newInstance(rideSettingsProvider.get());
  }

  public static RideHistoryStoreFactory create(Provider<LocalizedFormatter> rideSettingsProvider) {
    return new RideHistoryStoreFactory(rideSettingsProvider);
  }

  public static RideHistoryTransformer newInstance(LocalizedFormatter rideSettings) {
    return new RideHistoryTransformer(rideSettings);
  }
}
