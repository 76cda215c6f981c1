/*
 * Builds LocationBiasSource objects, each around a CurrentLocationSource taken from the provider
 * when get() is called.
 */
package com.ixnonia.android.rider.sources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationBiasSourceFactory implements Factory<LocationBiasSource> {
  /**
   * Several factories in this package take a CurrentLocationSource provider. Whether they all see
   * one shared location source depends on that provider's binding.
   */
  private final Provider<CurrentLocationSource> currentLocationSourceProvider;

  public LocationBiasSourceFactory(Provider<CurrentLocationSource> currentLocationSourceProvider) {
    this.currentLocationSourceProvider = currentLocationSourceProvider;
  }

  @Override
  public LocationBiasSource get() {
    return newInstance(currentLocationSourceProvider.get());
  }

  public static LocationBiasSourceFactory create(
      Provider<CurrentLocationSource> currentLocationSourceProvider) {
    return new LocationBiasSourceFactory(currentLocationSourceProvider);
  }

  /**
   * Used by get(), and by callers that already hold a CurrentLocationSource.
   */
  public static LocationBiasSource newInstance(
      CurrentLocationSource currentLocationSource) {
    return new LocationBiasSource(currentLocationSource);
  }
}
