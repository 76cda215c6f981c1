/*
 * Builds NearbyStopsSource objects from a CurrentLocationSource, a TransitDataSource and a
 * NearbyStopCalculator, and each provider is resolved on every get() call. create() stores the
 * providers unresolved, and newInstance() runs the constructor.
 */
package com.ixnonia.android.rider.sources;

import com.ixnonia.android.rider.stopinfo.NearbyStopCalculator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NearbyStopsSourceFactory implements Factory<NearbyStopsSource> {
  private final Provider<CurrentLocationSource> currentLocationSourceProvider;

  /**
   * TransitDataSourceFactory can supply this, and it needs a CurrentLocationSource of its own. So
   * one get() here can request a CurrentLocationSource twice: once directly and once through that
   * chain.
   */
  private final Provider<TransitDataSource> transitDataSourceProvider;

  private final Provider<NearbyStopCalculator> nearbyStopCalculatorProvider;

  public NearbyStopsSourceFactory(Provider<CurrentLocationSource> currentLocationSourceProvider,
      Provider<TransitDataSource> transitDataSourceProvider,
      Provider<NearbyStopCalculator> nearbyStopCalculatorProvider) {
    this.currentLocationSourceProvider = currentLocationSourceProvider;
    this.transitDataSourceProvider = transitDataSourceProvider;
    this.nearbyStopCalculatorProvider = nearbyStopCalculatorProvider;
  }

  @Override
  public NearbyStopsSource get() {
    // The providers resolve left to right, so the current location source is requested before the
    // transit data source.
    return newInstance(currentLocationSourceProvider.get(), transitDataSourceProvider.get(), nearbyStopCalculatorProvider.get());
  }

  public static NearbyStopsSourceFactory create(
      Provider<CurrentLocationSource> currentLocationSourceProvider,
      Provider<TransitDataSource> transitDataSourceProvider,
      Provider<NearbyStopCalculator> nearbyStopCalculatorProvider) {
    return new NearbyStopsSourceFactory(currentLocationSourceProvider, transitDataSourceProvider, nearbyStopCalculatorProvider);
  }

  public static NearbyStopsSource newInstance(CurrentLocationSource currentLocationSource,
      TransitDataSource transitDataSource, NearbyStopCalculator nearbyStopCalculator) {
    return new NearbyStopsSource(currentLocationSource, transitDataSource, nearbyStopCalculator);
  }
}
