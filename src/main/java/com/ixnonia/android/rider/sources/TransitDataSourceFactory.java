/*
 * Builds TransitDataSource objects from an EnabledAgenciesSource, a CurrentLocationSource, a
 * HermesApi, a TransitDataConverter and a DistanceCalculator. create() stores these providers
 * without resolving them. Each get() resolves all five in field order and builds a new
 * TransitDataSource through newInstance(), the only place the constructor is called.
 */
package com.ixnonia.android.rider.sources;

import com.ixnonia.android.rider.data.converter.TransitDataConverter;
import com.ixnonia.android.rider.util.DistanceCalculator;

import dagger.internal.Factory;

import hermes.HermesApi;

import javax.inject.Provider;

public final class TransitDataSourceFactory implements Factory<TransitDataSource> {
  /**
   * A new EnabledAgenciesSource pulls in an AgencySource, and AgencySource's factory also needs a
   * CurrentLocationSource and a DistanceCalculator. So both of those types can be requested twice
   * within one get().
   */
  private final Provider<EnabledAgenciesSource> enabledAgenciesSourceProvider;

  private final Provider<CurrentLocationSource> currentLocationSourceProvider;

  private final Provider<HermesApi> arrivalsApiProvider;

  private final Provider<TransitDataConverter> transitDataConverterProvider;

  /**
   * AgencySourceFactory and OnDemandCardItemsSourceFactory also take a DistanceCalculator, and the
   * binding decides whether they share one.
   */
  private final Provider<DistanceCalculator> distanceCalculatorProvider;

  public TransitDataSourceFactory(Provider<EnabledAgenciesSource> enabledAgenciesSourceProvider,
      Provider<CurrentLocationSource> currentLocationSourceProvider,
      Provider<HermesApi> arrivalsApiProvider,
      Provider<TransitDataConverter> transitDataConverterProvider,
      Provider<DistanceCalculator> distanceCalculatorProvider) {
    this.enabledAgenciesSourceProvider = enabledAgenciesSourceProvider;
    this.currentLocationSourceProvider = currentLocationSourceProvider;
    this.arrivalsApiProvider = arrivalsApiProvider;
    this.transitDataConverterProvider = transitDataConverterProvider;
    this.distanceCalculatorProvider = distanceCalculatorProvider;
  }

  @Override
  public TransitDataSource get() {
    // No argument is checked for null, so a provider that returns null passes it straight to the
    // TransitDataSource constructor.
    return newInstance(enabledAgenciesSourceProvider.get(), currentLocationSourceProvider.get(), arrivalsApiProvider.get(), transitDataConverterProvider.get(), distanceCalculatorProvider.get());
  }

  public static TransitDataSourceFactory create(
      Provider<EnabledAgenciesSource> enabledAgenciesSourceProvider,
      Provider<CurrentLocationSource> currentLocationSourceProvider,
      Provider<HermesApi> arrivalsApiProvider,
      Provider<TransitDataConverter> transitDataConverterProvider,
      Provider<DistanceCalculator> distanceCalculatorProvider) {
    return new TransitDataSourceFactory(enabledAgenciesSourceProvider, currentLocationSourceProvider, arrivalsApiProvider, transitDataConverterProvider, distanceCalculatorProvider);
  }

  public static TransitDataSource newInstance(
      EnabledAgenciesSource enabledAgenciesSource, CurrentLocationSource currentLocationSource,
      HermesApi arrivalsApi, TransitDataConverter transitDataConverter,
      DistanceCalculator distanceCalculator) {
    return new TransitDataSource(enabledAgenciesSource, currentLocationSource, arrivalsApi, transitDataConverter, distanceCalculator);
  }
}
