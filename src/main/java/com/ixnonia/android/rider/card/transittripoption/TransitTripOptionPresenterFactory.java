package com.ixnonia.android.rider.card.transittripoption;

import dagger.internal.Factory;

import com.ixnonia.android.rider.util.Navigator;

import javax.inject.Provider;

/**
 * TripOptionPresenterFactory is not imported, so it resolves to the class in this package, not the
 * ondemandtripoption class of the same name. Adding an import would change which class is built.
 */
public final class TransitTripOptionPresenterFactory implements Factory<TripOptionPresenterFactory> {
  private final Provider<TripPlanFormatter> transitTripOptionModelProvider;

  private final Provider<Navigator> sessionManagerProvider;

  public TransitTripOptionPresenterFactory(
      Provider<TripPlanFormatter> transitTripOptionModelProvider,
      Provider<Navigator> sessionManagerProvider) {
    this.transitTripOptionModelProvider = transitTripOptionModelProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public TripOptionPresenterFactory get() {
    return newInstance(transitTripOptionModelProvider.get(), sessionManagerProvider.get());
  }

  public static TransitTripOptionPresenterFactory create(
      Provider<TripPlanFormatter> transitTripOptionModelProvider,
      Provider<Navigator> sessionManagerProvider) {
    return new TransitTripOptionPresenterFactory(transitTripOptionModelProvider, sessionManagerProvider);
  }

  public static TripOptionPresenterFactory newInstance(TripPlanFormatter transitTripOptionModel,
      Navigator sessionManager) {
    // Forwards the TripPlanFormatter and Navigator unchanged, in that order.
    return new TripOptionPresenterFactory(transitTripOptionModel, sessionManager);
  }
}
