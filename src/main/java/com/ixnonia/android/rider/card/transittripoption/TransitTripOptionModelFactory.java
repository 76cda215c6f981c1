package com.ixnonia.android.rider.card.transittripoption;

import dagger.internal.Factory;

import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.LocalizedFormatter;
import com.ixnonia.android.rider.util.TimeHelper;
import com.ixnonia.android.rider.util.TripTimeCalculator;

import javax.inject.Provider;

/**
 * Builds the TripPlanFormatter that TransitTripOptionPresenterFactory passes on. Its four inputs
 * are of distinct types, so a misordered call fails to compile.
 */
public final class TransitTripOptionModelFactory implements Factory<TripPlanFormatter> {
  private final Provider<LocalizedFormatter> rideSettingsProvider;

  private final Provider<TripTimeCalculator> tripPlannerProvider;

  private final Provider<TimeHelper> tripOptionsStoreProvider;

  private final Provider<ColorResolver> rideRepositoryProvider;

  public TransitTripOptionModelFactory(Provider<LocalizedFormatter> rideSettingsProvider,
      Provider<TripTimeCalculator> tripPlannerProvider,
      Provider<TimeHelper> tripOptionsStoreProvider,
      Provider<ColorResolver> rideRepositoryProvider) {
    this.rideSettingsProvider = rideSettingsProvider;
    this.tripPlannerProvider = tripPlannerProvider;
    this.tripOptionsStoreProvider = tripOptionsStoreProvider;
    this.rideRepositoryProvider = rideRepositoryProvider;
  }

  @Override
  public TripPlanFormatter get() {
    // All four providers are read again on each call, in parameter order.
    return newInstance(rideSettingsProvider.get(), tripPlannerProvider.get(), tripOptionsStoreProvider.get(), rideRepositoryProvider.get());
  }

  public static TransitTripOptionModelFactory create(
      Provider<LocalizedFormatter> rideSettingsProvider,
      Provider<TripTimeCalculator> tripPlannerProvider,
      Provider<TimeHelper> tripOptionsStoreProvider,
      Provider<ColorResolver> rideRepositoryProvider) {
    return new TransitTripOptionModelFactory(rideSettingsProvider, tripPlannerProvider, tripOptionsStoreProvider, rideRepositoryProvider);
  }

  /**
   * Forwards the arguments to the TripPlanFormatter constructor unchanged. Null handling is left
   * to that constructor.
   */
  public static TripPlanFormatter newInstance(LocalizedFormatter rideSettings,
      TripTimeCalculator tripPlanner, TimeHelper tripOptionsStore, ColorResolver rideRepository) {
    return new TripPlanFormatter(rideSettings, tripPlanner, tripOptionsStore, rideRepository);
  }
}
