/*
 * Builds AgencySource objects by taking five dependencies from providers and passing them to the
 * AgencySource constructor in a fixed order. create() only wraps the providers, and nothing is
 * resolved until get() runs. Each get() resolves all five again and returns a new AgencySource.
 * newInstance() is the construction step that both paths share.
 */
package com.ixnonia.android.rider.sources;

import dagger.internal.Factory;

import com.ixnonia.android.rider.room.dao.AgencyPreferencesDao;
import com.ixnonia.android.rider.util.DistanceCalculator;

import hermes.HermesApi;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class AgencySourceFactory implements Factory<AgencySource> {
  /**
   * Supplies the HermesApi that becomes AgencySource's first constructor argument.
   */
  private final Provider<HermesApi> arrivalsApiProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<CurrentLocationSource> currentLocationSourceProvider;

  private final Provider<AgencyPreferencesDao> agencyPreferencesDaoProvider;

  private final Provider<DistanceCalculator> distanceCalculatorProvider;

  public AgencySourceFactory(Provider<HermesApi> arrivalsApiProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<CurrentLocationSource> currentLocationSourceProvider,
      Provider<AgencyPreferencesDao> agencyPreferencesDaoProvider,
      Provider<DistanceCalculator> distanceCalculatorProvider) {
    this.arrivalsApiProvider = arrivalsApiProvider;
    this.schedulerProvider = schedulerProvider;
    this.currentLocationSourceProvider = currentLocationSourceProvider;
    this.agencyPreferencesDaoProvider = agencyPreferencesDaoProvider;
    this.distanceCalculatorProvider = distanceCalculatorProvider;
  }

  @Override
  public AgencySource get() {
    // Java evaluates these arguments left to right, so the providers are asked in field order. No
    // result is checked for null before the constructor receives it.
    return newInstance(arrivalsApiProvider.get(), schedulerProvider.get(), currentLocationSourceProvider.get(), agencyPreferencesDaoProvider.get(), distanceCalculatorProvider.get());
  }

  public static AgencySourceFactory create(Provider<HermesApi> arrivalsApiProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<CurrentLocationSource> currentLocationSourceProvider,
      Provider<AgencyPreferencesDao> agencyPreferencesDaoProvider,
      Provider<DistanceCalculator> distanceCalculatorProvider) {
    return new AgencySourceFactory(arrivalsApiProvider, schedulerProvider, currentLocationSourceProvider, agencyPreferencesDaoProvider, distanceCalculatorProvider);
  }

  /**
   * Lets a caller that already holds all five dependencies build an AgencySource without any
   * providers.
   */
  public static AgencySource newInstance(HermesApi arrivalsApi, Scheduler scheduler,
      CurrentLocationSource currentLocationSource, AgencyPreferencesDao agencyPreferencesDao,
      DistanceCalculator distanceCalculator) {
    return new AgencySource(arrivalsApi, scheduler, currentLocationSource, agencyPreferencesDao, distanceCalculator);
  }
}
