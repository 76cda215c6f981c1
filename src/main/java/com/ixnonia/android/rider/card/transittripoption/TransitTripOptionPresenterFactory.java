/*
 * Creates this package's TripOptionPresenterFactory from a TripPlanFormatter and a Navigator,
 * resolving both providers on each get call.
 */
package com.ixnonia.android.rider.card.transittripoption;

import dagger.internal.Factory;

import com.ixnonia.android.rider.util.Navigator;

import javax.inject.Provider;

/**
 * The produced TripOptionPresenterFactory is the class in this package. The ondemandtripoption
 * class of the same simple name is a different type that builds OnDemandTripOptionCardFactory, and
 * imports decide which one a caller gets.
 */
public final class TransitTripOptionPresenterFactory implements Factory<TripOptionPresenterFactory> {
  private final Provider<TripPlanFormatter> tripPlanFormatterProvider;

  private final Provider<Navigator> navigatorProvider;

  public TransitTripOptionPresenterFactory(
      Provider<TripPlanFormatter> tripPlanFormatterProvider,
      Provider<Navigator> navigatorProvider) {
    this.tripPlanFormatterProvider = tripPlanFormatterProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public TripOptionPresenterFactory get() {
    // A new presenter factory comes from every call, and the formatter and navigator are shared
    // only if their providers return the same objects.
    return newInstance(tripPlanFormatterProvider.get(), navigatorProvider.get());
  }

  public static TransitTripOptionPresenterFactory create(
      Provider<TripPlanFormatter> tripPlanFormatterProvider,
      Provider<Navigator> navigatorProvider) {
    return new TransitTripOptionPresenterFactory(tripPlanFormatterProvider, navigatorProvider);
  }

  public static TripOptionPresenterFactory newInstance(TripPlanFormatter transitTripOptionModel,
      Navigator sessionManager) {
    return new TripOptionPresenterFactory(transitTripOptionModel, sessionManager);
  }
}
