/*
 * Assembles TripOptionsPresenter2 objects from nine dependencies: the translocapi.IxnoniaApi
 * client, a current-location source, an RxJava Scheduler, place search, a localized formatter,
 * reverse geocoding, trip-time calculation, and two card factories, one for on-demand and one for
 * transit trip options. create stores the providers, and get resolves each one once, in
 * constructor order, then passes the values to newInstance, which calls the constructor.
 * ReverseGeocoder and PlacesSearchRepository are the types built by GeocodeRepositoryFactory and
 * RecentSearchStoreFactory.
 */
package com.ixnonia.android.rider.tripplanner.tripoptions;

import com.ixnonia.android.rider.card.ondemandtripoption.OnDemandTripOptionCardFactory;
import com.ixnonia.android.rider.card.transittripoption.TripOptionPresenterFactory;
import com.ixnonia.android.rider.sources.CurrentLocationSource;
import com.ixnonia.android.rider.util.LocalizedFormatter;
import com.ixnonia.android.rider.util.PlacesSearchRepository;
import com.ixnonia.android.rider.util.ReverseGeocoder;
import com.ixnonia.android.rider.util.TripTimeCalculator;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class TripOptionsStoreFactory implements Factory<TripOptionsPresenter2> {
  /**
   * The API client is handed straight to TripOptionsPresenter2.
   */
  private final Provider<translocapi.IxnoniaApi> apiProvider;

  private final Provider<CurrentLocationSource> currentLocationSourceProvider;

  /**
   * Which thread the Scheduler runs on is decided by whatever binds it; this factory only forwards
   * it.
   */
  private final Provider<Scheduler> schedulerProvider;

  private final Provider<PlacesSearchRepository> placesSearchRepositoryProvider;

  /**
   * Forwarded into the constructor slot whose parameter newInstance names eventTracker.
   */
  private final Provider<LocalizedFormatter> localizedFormatterProvider;

  private final Provider<ReverseGeocoder> reverseGeocoderProvider;

  private final Provider<TripTimeCalculator> tripTimeCalculatorProvider;

  /**
   * The card factories are separate providers for on-demand and transit options, so each can be
   * bound or replaced on its own.
   */
  private final Provider<OnDemandTripOptionCardFactory> onDemandCardFactoryProvider;

  private final Provider<TripOptionPresenterFactory> transitCardFactoryProvider;

  /**
   * Nothing is resolved here, so a provider that fails does so only when get is called.
   */
  public TripOptionsStoreFactory(Provider<translocapi.IxnoniaApi> apiProvider,
      Provider<CurrentLocationSource> currentLocationSourceProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<PlacesSearchRepository> placesSearchRepositoryProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider,
      Provider<ReverseGeocoder> reverseGeocoderProvider,
      Provider<TripTimeCalculator> tripTimeCalculatorProvider,
      Provider<OnDemandTripOptionCardFactory> onDemandCardFactoryProvider,
      Provider<TripOptionPresenterFactory> transitCardFactoryProvider) {
    this.apiProvider = apiProvider;
    this.currentLocationSourceProvider = currentLocationSourceProvider;
    this.schedulerProvider = schedulerProvider;
    this.placesSearchRepositoryProvider = placesSearchRepositoryProvider;
    this.localizedFormatterProvider = localizedFormatterProvider;
    this.reverseGeocoderProvider = reverseGeocoderProvider;
    this.tripTimeCalculatorProvider = tripTimeCalculatorProvider;
    this.onDemandCardFactoryProvider = onDemandCardFactoryProvider;
    this.transitCardFactoryProvider = transitCardFactoryProvider;
  }

  public static TripOptionsStoreFactory create(Provider<translocapi.IxnoniaApi> apiProvider,
      Provider<CurrentLocationSource> currentLocationSourceProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<PlacesSearchRepository> placesSearchRepositoryProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider,
      Provider<ReverseGeocoder> reverseGeocoderProvider,
      Provider<TripTimeCalculator> tripTimeCalculatorProvider,
      Provider<OnDemandTripOptionCardFactory> onDemandCardFactoryProvider,
      Provider<TripOptionPresenterFactory> transitCardFactoryProvider) {
    return new TripOptionsStoreFactory(apiProvider, currentLocationSourceProvider, schedulerProvider, placesSearchRepositoryProvider, localizedFormatterProvider, reverseGeocoderProvider, tripTimeCalculatorProvider, onDemandCardFactoryProvider, transitCardFactoryProvider);
  }

  /**
   * The fifth argument is a LocalizedFormatter even though it is named eventTracker. Keep its
   * position, not its name, in step with the TripOptionsPresenter2 constructor.
   */
  public static TripOptionsPresenter2 newInstance(translocapi.IxnoniaApi api,
      CurrentLocationSource currentLocationSource, Scheduler scheduler,
      PlacesSearchRepository placesSearchRepository, LocalizedFormatter eventTracker,
      ReverseGeocoder reverseGeocoder, TripTimeCalculator tripTimeCalculator,
      OnDemandTripOptionCardFactory onDemandCardFactory,
      TripOptionPresenterFactory transitCardFactory) {
    return new TripOptionsPresenter2(api, currentLocationSource, scheduler, placesSearchRepository, eventTracker, reverseGeocoder, tripTimeCalculator, onDemandCardFactory, transitCardFactory);
  }

  @Override
  public TripOptionsPresenter2 get() {
    // Nine get calls happen on every invocation, so an unscoped provider builds a new dependency
    // for each presenter.
    return newInstance(apiProvider.get(), currentLocationSourceProvider.get(), schedulerProvider.get(), placesSearchRepositoryProvider.get(), localizedFormatterProvider.get(), reverseGeocoderProvider.get(), tripTimeCalculatorProvider.get(), onDemandCardFactoryProvider.get(), transitCardFactoryProvider.get());
  }
}
