/*
 * Builds CurrentLocationSource objects from a FusedLocationProviderClient, the Google Play
 * services location client, and a LocationAvailabilitySource. Both come from their providers on
 * every get() call. create() wraps the two providers without resolving them, and newInstance() is
 * the only place the constructor is called.
 */
package com.ixnonia.android.rider.sources;

import dagger.internal.Factory;

import com.google.android.gms.location.FusedLocationProviderClient;

import javax.inject.Provider;

public final class CurrentLocationSourceFactory implements Factory<CurrentLocationSource> {
  private final Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider;

  /**
   * LocationAvailabilitySourceFactory builds this type from a PermissionChecker2 and a Context, so
   * it can serve as this provider.
   */
  private final Provider<LocationAvailabilitySource> locationAvailabilitySourceProvider;

  public CurrentLocationSourceFactory(
      Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider,
      Provider<LocationAvailabilitySource> locationAvailabilitySourceProvider) {
    this.fusedLocationProviderClientProvider = fusedLocationProviderClientProvider;
    this.locationAvailabilitySourceProvider = locationAvailabilitySourceProvider;
  }

  @Override
  public CurrentLocationSource get() {
    // Each call returns a new object. Whether callers share one depends on the binding around this
    // factory.
    return newInstance(fusedLocationProviderClientProvider.get(), locationAvailabilitySourceProvider.get());
  }

  public static CurrentLocationSourceFactory create(
      Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider,
      Provider<LocationAvailabilitySource> locationAvailabilitySourceProvider) {
    return new CurrentLocationSourceFactory(fusedLocationProviderClientProvider, locationAvailabilitySourceProvider);
  }

  public static CurrentLocationSource newInstance(
      FusedLocationProviderClient fusedLocationProviderClient,
      LocationAvailabilitySource locationAvailabilitySource) {
    return new CurrentLocationSource(fusedLocationProviderClient, locationAvailabilitySource);
  }
}
