/*
 * Builds RideConfigStateHolder objects from seven providers. One of those providers supplies a
 * RideConfigInteractor, the same type that RideConfigStateFactory constructs in this package. Each
 * get() reads every provider once, in declaration order, and newInstance passes the values to the
 * state holder constructor. A state holder of this type is the first input
 * RideConfigPresenterFactory needs to build a presenter.
 */
package com.ixnonia.android.rider.rideconfig;

import android.location.Geocoder;

import com.ixnonia.android.rider.sources.CurrentLocationSource;
import com.ixnonia.android.rider.util.LocalizedFormatter;
import com.ixnonia.android.rider.util.TimeHelper;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

import preferences.PreferencesRepository;

public final class RideConfigGeocoderFactory implements dagger.internal.Factory {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  /**
   * The interactor arrives fully built; this factory neither knows nor supplies its dependencies.
   */
  private final Provider<RideConfigInteractor> interactorProvider;

  private final Provider<CurrentLocationSource> currentLocationSourceProvider;

  /**
   * A platform Geocoder is injected rather than created here, so its locale is whatever the
   * provider built it with.
   */
  private final Provider<Geocoder> geocoderProvider;

  /**
   * The scheduler is passed to the state holder untouched, and the binding decides which thread it
   * targets, not this class.
   */
  private final Provider<Scheduler> schedulerProvider;

  private final Provider<TimeHelper> timeHelperProvider;

  private final Provider<LocalizedFormatter> localizedFormatterProvider;

  public RideConfigGeocoderFactory(Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<RideConfigInteractor> interactorProvider,
      Provider<CurrentLocationSource> currentLocationSourceProvider,
      Provider<Geocoder> geocoderProvider, Provider<Scheduler> schedulerProvider,
      Provider<TimeHelper> timeHelperProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.interactorProvider = interactorProvider;
    this.currentLocationSourceProvider = currentLocationSourceProvider;
    this.geocoderProvider = geocoderProvider;
    this.schedulerProvider = schedulerProvider;
    this.timeHelperProvider = timeHelperProvider;
    this.localizedFormatterProvider = localizedFormatterProvider;
  }

  public static RideConfigGeocoderFactory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<RideConfigInteractor> interactorProvider,
      Provider<CurrentLocationSource> currentLocationSourceProvider,
      Provider<Geocoder> geocoderProvider, Provider<Scheduler> schedulerProvider,
      Provider<TimeHelper> timeHelperProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider) {
    return new RideConfigGeocoderFactory(preferencesRepositoryProvider, interactorProvider, currentLocationSourceProvider, geocoderProvider, schedulerProvider, timeHelperProvider, localizedFormatterProvider);
  }

  /**
   * Takes the seven values directly, for callers that hold them without providers.
   */
  public static RideConfigStateHolder newInstance(PreferencesRepository preferencesRepository,
      RideConfigInteractor interactor, CurrentLocationSource currentLocationSource,
      Geocoder geocoder, Scheduler scheduler, TimeHelper timeHelper,
      LocalizedFormatter localizedFormatter) {
    return new RideConfigStateHolder(preferencesRepository, interactor, currentLocationSource, geocoder, scheduler, timeHelper, localizedFormatter);
  }

  @Override
  public RideConfigStateHolder get() {
    // Each argument comes from one provider call, evaluated left to right. An exception from any
    // provider means no state holder is built.
    return newInstance(preferencesRepositoryProvider.get(), interactorProvider.get(), currentLocationSourceProvider.get(), geocoderProvider.get(), schedulerProvider.get(), timeHelperProvider.get(), localizedFormatterProvider.get());
  }
}
