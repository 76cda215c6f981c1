/*
 * Supplies ArrivalPredictionMapper instances for Dagger from two providers, a ColorResolver and a
 * LocalizedFormatter. get() resolves both and passes them through newInstance to the mapper
 * constructor.
 */
package com.ixnonia.android.rider.util;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PairFactory implements Factory<ArrivalPredictionMapper> {
  private final Provider<ColorResolver> colorResolverProvider;

  private final Provider<LocalizedFormatter> localizedFormatterProvider;

  public PairFactory(Provider<ColorResolver> colorResolverProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider) {
    this.colorResolverProvider = colorResolverProvider;
    this.localizedFormatterProvider = localizedFormatterProvider;
  }

  public static PairFactory create(Provider<ColorResolver> colorResolverProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider) {
    return new PairFactory(colorResolverProvider, localizedFormatterProvider);
  }

  public static ArrivalPredictionMapper newInstance(ColorResolver colorResolver,
      LocalizedFormatter eventTracker) {
    // The ColorResolver comes first and the LocalizedFormatter second, matching the constructor's
    // parameter order.
    return new ArrivalPredictionMapper(colorResolver, eventTracker);
  }

  @Override
  public ArrivalPredictionMapper get() {
    // Both providers are queried on each call, so every get() yields a new mapper.
    return newInstance(colorResolverProvider.get(), localizedFormatterProvider.get());
  }
}
