/*
 * Builds TripPlanFormatter objects for transit trip options from four helpers: a
 * LocalizedFormatter, a TripTimeCalculator, a TimeHelper and a ColorResolver.
 * TransitTripOptionPresenterFactory asks for the formatter this class yields. Each get call
 * resolves all four providers and builds a new formatter.
 */
package com.ixnonia.android.rider.card.transittripoption;

import dagger.internal.Factory;

import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.LocalizedFormatter;
import com.ixnonia.android.rider.util.TimeHelper;
import com.ixnonia.android.rider.util.TripTimeCalculator;

import javax.inject.Provider;

public final class TransitTripOptionModelFactory implements Factory<TripPlanFormatter> {
  private final Provider<LocalizedFormatter> localizedFormatterProvider;

  private final Provider<TripTimeCalculator> tripTimeCalculatorProvider;

  private final Provider<TimeHelper> timeHelperProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  public TransitTripOptionModelFactory(Provider<LocalizedFormatter> localizedFormatterProvider,
      Provider<TripTimeCalculator> tripTimeCalculatorProvider,
      Provider<TimeHelper> timeHelperProvider,
      Provider<ColorResolver> colorResolverProvider) {
    this.localizedFormatterProvider = localizedFormatterProvider;
    this.tripTimeCalculatorProvider = tripTimeCalculatorProvider;
    this.timeHelperProvider = timeHelperProvider;
    this.colorResolverProvider = colorResolverProvider;
  }

  @Override
  public TripPlanFormatter get() {
    // Providers are read in the order formatter, trip times, time helper, colors. This must stay
    // the order of the TripPlanFormatter constructor because newInstance forwards the values by
    // position.
    return newInstance(localizedFormatterProvider.get(), tripTimeCalculatorProvider.get(), timeHelperProvider.get(), colorResolverProvider.get());
  }

  public static TransitTripOptionModelFactory create(
      Provider<LocalizedFormatter> localizedFormatterProvider,
      Provider<TripTimeCalculator> tripTimeCalculatorProvider,
      Provider<TimeHelper> timeHelperProvider,
      Provider<ColorResolver> colorResolverProvider) {
    return new TransitTripOptionModelFactory(localizedFormatterProvider, tripTimeCalculatorProvider, timeHelperProvider, colorResolverProvider);
  }

  /**
   * Builds the formatter directly from ready helpers and skips the providers. get delegates here,
   * so both paths share one constructor call.
   */
  public static TripPlanFormatter newInstance(LocalizedFormatter rideSettings,
      TripTimeCalculator tripPlanner, TimeHelper tripOptionsStore, ColorResolver rideRepository) {
    return new TripPlanFormatter(rideSettings, tripPlanner, tripOptionsStore, rideRepository);
  }
}
