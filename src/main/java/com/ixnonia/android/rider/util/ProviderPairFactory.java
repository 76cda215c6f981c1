/*
 * Builds VehicleMarkerFactory from a ColorResolver provider and a DrawableUtils provider: get()
 * resolves the first and then the second on each call and passes both to newInstance, which
 * constructs a new VehicleMarkerFactory. A ColorResolver can come from ContextBoundFactory.
 */
package com.ixnonia.android.rider.util;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProviderPairFactory implements Factory<VehicleMarkerFactory> {
  private final Provider<ColorResolver> firstProvider;

  private final Provider<DrawableUtils> secondProvider;

  public ProviderPairFactory(Provider<ColorResolver> firstProvider,
      Provider<DrawableUtils> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override public VehicleMarkerFactory get() {
    return newInstance(firstProvider.get(), secondProvider.get());
  }

  public static ProviderPairFactory create(Provider<ColorResolver> firstProvider,
      Provider<DrawableUtils> secondProvider) {
    return new ProviderPairFactory(firstProvider, secondProvider);
  }

  public static VehicleMarkerFactory newInstance(ColorResolver resolver, DrawableUtils utils) {
    return new VehicleMarkerFactory(resolver, utils);
  }
}
