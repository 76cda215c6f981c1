package com.ixnonia.android.rider.util;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PairFactory implements Factory<ArrivalPredictionMapper> {
  private final Provider<ColorResolver> colorResolverProvider;

  /**
   * This provider supplies the LocalizedFormatter that becomes ArrivalPredictionMapper's second
   * argument.
   */
  private final Provider<LocalizedFormatter> eventTrackerProvider;

  public PairFactory(Provider<ColorResolver> colorResolverProvider,
      Provider<LocalizedFormatter> eventTrackerProvider) {
    this.colorResolverProvider = colorResolverProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  public static PairFactory create(Provider<ColorResolver> colorResolverProvider,
      Provider<LocalizedFormatter> eventTrackerProvider) {
    return new PairFactory(colorResolverProvider, eventTrackerProvider);
  }

  public static ArrivalPredictionMapper newInstance(ColorResolver colorResolver,
      LocalizedFormatter eventTracker) {
    return new ArrivalPredictionMapper(colorResolver, eventTracker);
  }

  @Override
  public ArrivalPredictionMapper get() {
    return newInstance(colorResolverProvider.get(), eventTrackerProvider.get());
  }
}
