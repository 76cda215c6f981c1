/*
 * Creates OnDemandTripOptionCardFactory instances by pairing a TripOptionModel with a Navigator.
 * Each get call asks the model provider afresh, so when that provider is unscoped every card
 * factory gets its own model.
 */
package com.ixnonia.android.rider.card.ondemandtripoption;

import dagger.internal.Factory;

import com.ixnonia.android.rider.util.Navigator;

import javax.inject.Provider;

public final class TripOptionPresenterFactory implements Factory<OnDemandTripOptionCardFactory> {
  private final Provider<TripOptionModel> tripOptionModelProvider;

  private final Provider<Navigator> navigatorProvider;

  public TripOptionPresenterFactory(Provider<TripOptionModel> tripOptionModelProvider,
      Provider<Navigator> navigatorProvider) {
    this.tripOptionModelProvider = tripOptionModelProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public OnDemandTripOptionCardFactory get() {
    // No instance is kept between calls; the Navigator provider alone decides whether all card
    // factories share one navigator.
    return newInstance(tripOptionModelProvider.get(), navigatorProvider.get());
  }

  public static TripOptionPresenterFactory create(
      Provider<TripOptionModel> tripOptionModelProvider,
      Provider<Navigator> navigatorProvider) {
    return new TripOptionPresenterFactory(tripOptionModelProvider, navigatorProvider);
  }

  public static OnDemandTripOptionCardFactory newInstance(TripOptionModel tripOptionModel,
      Navigator sessionManager) {
    return new OnDemandTripOptionCardFactory(tripOptionModel, sessionManager);
  }
}
