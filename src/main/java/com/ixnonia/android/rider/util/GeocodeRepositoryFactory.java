/*
 * Builds a ReverseGeocoder from the platform Geocoder and an RxJava Scheduler. Both providers are
 * resolved on each get call, and a new instance is constructed through newInstance.
 */
package com.ixnonia.android.rider.util;

import android.location.Geocoder;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class GeocodeRepositoryFactory implements Factory<ReverseGeocoder> {
  private final Provider<Geocoder> geocoderProvider;

  private final Provider<Scheduler> schedulerProvider;

  /**
   * The providers are stored, not resolved, so neither dependency is built until get.
   */
  public GeocodeRepositoryFactory(Provider<Geocoder> geocoderProvider,
      Provider<Scheduler> schedulerProvider) {
    this.geocoderProvider = geocoderProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static GeocodeRepositoryFactory create(Provider<Geocoder> geocoderProvider,
      Provider<Scheduler> schedulerProvider) {
    return new GeocodeRepositoryFactory(geocoderProvider, schedulerProvider);
  }

  /**
   * Geocoder comes first and Scheduler second, matching the ReverseGeocoder constructor.
   */
  public static ReverseGeocoder newInstance(Geocoder geocoder, Scheduler scheduler) {
    return new ReverseGeocoder(geocoder, scheduler);
  }

  @Override
  public ReverseGeocoder get() {
    return newInstance(geocoderProvider.get(), schedulerProvider.get());
  }
}
