package com.ixnonia.android.rider.card.ondemandride;

import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;
import com.ixnonia.android.rider.util.LocalizedFormatter;

import javax.inject.Provider;

/**
 * Builds the OnDemandRideCardFormatter that RideViewModelFactory takes as an input. Its three
 * inputs are all of distinct types, so a misordered call fails to compile.
 */
public final class RideControllerFactory implements dagger.internal.Factory<OnDemandRideCardFormatter> {
  private final Provider<LocalizedFormatter> rideSettingsProvider;

  private final Provider<DrawableUtils> fareEstimatorProvider;

  private final Provider<ColorResolver> rideRepositoryProvider;

  public RideControllerFactory(Provider<LocalizedFormatter> rideSettingsProvider,
      Provider<DrawableUtils> fareEstimatorProvider,
      Provider<ColorResolver> rideRepositoryProvider) {
    this.rideSettingsProvider = rideSettingsProvider;
    this.fareEstimatorProvider = fareEstimatorProvider;
    this.rideRepositoryProvider = rideRepositoryProvider;
  }

  @Override
  public OnDemandRideCardFormatter get() {
    // Each call reads all three providers again rather than reusing an earlier result.
    return newInstance(rideSettingsProvider.get(), fareEstimatorProvider.get(), rideRepositoryProvider.get());
  }

  public static RideControllerFactory create(Provider<LocalizedFormatter> rideSettingsProvider,
      Provider<DrawableUtils> fareEstimatorProvider,
      Provider<ColorResolver> rideRepositoryProvider) {
    return new RideControllerFactory(rideSettingsProvider, fareEstimatorProvider, rideRepositoryProvider);
  }

  public static OnDemandRideCardFormatter newInstance(LocalizedFormatter rideSettings,
      DrawableUtils fareEstimator, ColorResolver rideRepository) {
    return new OnDemandRideCardFormatter(rideSettings, fareEstimator, rideRepository);
  }
}
