package com.ixnonia.android.rider.card.ondemandtripoption;

import dagger.internal.Factory;

import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.LocalizedFormatter;

import javax.inject.Provider;

/**
 * Builds TripOptionModel. ColorResolver comes before LocalizedFormatter here, the reverse of
 * RideControllerFactory's order.
 */
public final class TripOptionModelFactory implements Factory<TripOptionModel> {
  private final Provider<ColorResolver> rideRepositoryProvider;

  private final Provider<LocalizedFormatter> rideSettingsProvider;

  public TripOptionModelFactory(Provider<ColorResolver> rideRepositoryProvider,
      Provider<LocalizedFormatter> rideSettingsProvider) {
    this.rideRepositoryProvider = rideRepositoryProvider;
    this.rideSettingsProvider = rideSettingsProvider;
  }

  @Override
  public TripOptionModel get() {
    // Each call reads both providers again rather than reusing an earlier result.
    return newInstance(rideRepositoryProvider.get(), rideSettingsProvider.get());
  }

  public static TripOptionModelFactory create(Provider<ColorResolver> rideRepositoryProvider,
      Provider<LocalizedFormatter> rideSettingsProvider) {
    return new TripOptionModelFactory(rideRepositoryProvider, rideSettingsProvider);
  }

  public static TripOptionModel newInstance(ColorResolver rideRepository,
      LocalizedFormatter rideSettings) {
    return new TripOptionModel(rideRepository, rideSettings);
  }
}
