package com.ixnonia.android.rider.card.ondemandtripoption;

import dagger.internal.Factory;

import com.ixnonia.android.rider.util.Navigator;

import javax.inject.Provider;

/**
 * Builds OnDemandTripOptionCardFactory from a TripOptionModel, the type TripOptionModelFactory
 * builds, and a Navigator.
 */
public final class TripOptionPresenterFactory implements Factory<OnDemandTripOptionCardFactory> {
  private final Provider<TripOptionModel> tripOptionModelProvider;

  private final Provider<Navigator> sessionManagerProvider;

  public TripOptionPresenterFactory(Provider<TripOptionModel> tripOptionModelProvider,
      Provider<Navigator> sessionManagerProvider) {
    this.tripOptionModelProvider = tripOptionModelProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public OnDemandTripOptionCardFactory get() {
    // Both providers are read on each call, model first.
    return newInstance(tripOptionModelProvider.get(), sessionManagerProvider.get());
  }

  public static TripOptionPresenterFactory create(
      Provider<TripOptionModel> tripOptionModelProvider,
      Provider<Navigator> sessionManagerProvider) {
    return new TripOptionPresenterFactory(tripOptionModelProvider, sessionManagerProvider);
  }

  public static OnDemandTripOptionCardFactory newInstance(TripOptionModel tripOptionModel,
      Navigator sessionManager) {
    return new OnDemandTripOptionCardFactory(tripOptionModel, sessionManager);
  }
}
