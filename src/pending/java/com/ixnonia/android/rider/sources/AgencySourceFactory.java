package com.ixnonia.android.rider.sources;

import com.ixnonia.android.rider.room.dao.AgencyPreferencesDao;
import com.ixnonia.android.rider.util.DistanceCalculator;

import com.ixnonia.android.rider.sources.ArrivalsApi;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Builds an AgencySource from the arrivals API, a Scheduler, the current location source, the
 * agency preferences DAO and a distance calculator.
 */
public final class AgencySourceFactory implements Z9.g_2 {
  private final Provider<ArrivalsApi> arrivalsApiProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<CurrentLocationSource> currentLocationSourceProvider;

  private final Provider<AgencyPreferencesDao> agencyPreferencesDaoProvider;

  private final Provider<DistanceCalculator> distanceCalculatorProvider;

  /**
   * Nothing is resolved or checked here. Errors from any provider appear only when get() runs.
   */
  public AgencySourceFactory(Provider<ArrivalsApi> arrivalsApiProvider,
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
    // Resolves in argument order. If one provider throws, no AgencySource is built and the later
    // providers are not asked.
    return newInstance(arrivalsApiProvider.get(), schedulerProvider.get(), currentLocationSourceProvider.get(), agencyPreferencesDaoProvider.get(), distanceCalculatorProvider.get());
  }

  public static AgencySourceFactory create(Provider<ArrivalsApi> arrivalsApiProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<CurrentLocationSource> currentLocationSourceProvider,
      Provider<AgencyPreferencesDao> agencyPreferencesDaoProvider,
      Provider<DistanceCalculator> distanceCalculatorProvider) {
    return new AgencySourceFactory(arrivalsApiProvider, schedulerProvider, currentLocationSourceProvider, agencyPreferencesDaoProvider, distanceCalculatorProvider);
  }

  /**
   * All parameter types are distinct, so reordering them without updating callers fails to
   * compile.
   */
  public static AgencySource newInstance(ArrivalsApi arrivalsApi, Scheduler scheduler,
      CurrentLocationSource currentLocationSource, AgencyPreferencesDao agencyPreferencesDao,
      DistanceCalculator distanceCalculator) {
    return new AgencySource(arrivalsApi, scheduler, currentLocationSource, agencyPreferencesDao, distanceCalculator);
  }
}
