/*
 * Builds TripOptionModel objects from a ColorResolver and a LocalizedFormatter, resolving both
 * providers on every get call. TripOptionPresenterFactory in the same package takes a
 * Provider<TripOptionModel>, which an instance of this class can fill.
 */
package com.ixnonia.android.rider.card.ondemandtripoption;

import dagger.internal.Factory;

import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.LocalizedFormatter;

import javax.inject.Provider;

public final class TripOptionModelFactory implements Factory<TripOptionModel> {
  private final Provider<ColorResolver> colorResolverProvider;

  private final Provider<LocalizedFormatter> localizedFormatterProvider;

  public TripOptionModelFactory(Provider<ColorResolver> colorResolverProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider) {
    this.colorResolverProvider = colorResolverProvider;
    this.localizedFormatterProvider = localizedFormatterProvider;
  }

  @Override
  public TripOptionModel get() {
    // The ColorResolver is fetched first and passed first, matching the order of the
    // TripOptionModel constructor.
    return newInstance(colorResolverProvider.get(), localizedFormatterProvider.get());
  }

  public static TripOptionModelFactory create(Provider<ColorResolver> colorResolverProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider) {
    return new TripOptionModelFactory(colorResolverProvider, localizedFormatterProvider);
  }

  public static TripOptionModel newInstance(ColorResolver rideRepository,
      LocalizedFormatter rideSettings) {
    return new TripOptionModel(rideRepository, rideSettings);
  }
}
