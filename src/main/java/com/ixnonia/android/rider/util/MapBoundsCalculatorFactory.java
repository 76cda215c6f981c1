/*
 * Supplies MapBoundsCalculator instances for Dagger: get() reads a PathDecoder from the held
 * provider, and newInstance passes it to the calculator's constructor.
 */
package com.ixnonia.android.rider.util;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MapBoundsCalculatorFactory implements Factory<MapBoundsCalculator> {
  private final Provider<PathDecoder> polylineDecoderProvider;

  public MapBoundsCalculatorFactory(Provider<PathDecoder> polylineDecoderProvider) {
    this.polylineDecoderProvider = polylineDecoderProvider;
  }

  public static MapBoundsCalculatorFactory create(Provider<PathDecoder> polylineDecoderProvider) {
    return new MapBoundsCalculatorFactory(polylineDecoderProvider);
  }

  public static MapBoundsCalculator newInstance(PathDecoder polylineDecoder) {
    return new MapBoundsCalculator(polylineDecoder);
  }

  @Override
  public MapBoundsCalculator get() {
    // This factory keeps no instance, so every call here constructs a new calculator around the
    // provider's current PathDecoder.
    return newInstance(polylineDecoderProvider.get());
  }
}
