/*
 * Supplies TripStopsAdapter instances: get() takes a ColorResolver from the provider on each call
 * and passes it to newInstance, which constructs a new adapter.
 */
package com.ixnonia.android.rider.tripplanner.intrip;

import com.ixnonia.android.rider.util.ColorResolver;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TripLocationTrackerFactory implements Factory<TripStopsAdapter> {
  private final Provider<ColorResolver> colorResolverProvider;

  public TripLocationTrackerFactory(Provider<ColorResolver> colorResolverProvider) {
    this.colorResolverProvider = colorResolverProvider;
  }

  @Override
  public TripStopsAdapter get() {
    // A new adapter is built on every call; no instance is kept.
    return newInstance(colorResolverProvider.get());
  }

  public static TripLocationTrackerFactory create(Provider<ColorResolver> colorResolverProvider) {
    return new TripLocationTrackerFactory(colorResolverProvider);
  }

  public static TripStopsAdapter newInstance(ColorResolver colorResolver) {
    return new TripStopsAdapter(colorResolver);
  }
}
