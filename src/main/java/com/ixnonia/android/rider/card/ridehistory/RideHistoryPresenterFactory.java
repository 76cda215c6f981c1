/*
 * Builds RideHistoryModel objects from a single RideHistoryTransformer, which it fetches from its
 * provider each time get runs. The static create and newInstance methods wrap the constructors for
 * callers that hold a provider or a ready transformer.
 */
package com.ixnonia.android.rider.card.ridehistory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RideHistoryPresenterFactory implements Factory<RideHistoryModel> {
  private final Provider<RideHistoryTransformer> rideHistoryTransformerProvider;

  public RideHistoryPresenterFactory(Provider<RideHistoryTransformer> rideHistoryTransformerProvider) {
    this.rideHistoryTransformerProvider = rideHistoryTransformerProvider;
  }

  @Override
  public RideHistoryModel get() {
    return newInstance(rideHistoryTransformerProvider.get());
  }

  public static RideHistoryPresenterFactory create(
      Provider<RideHistoryTransformer> rideHistoryTransformerProvider) {
    return new RideHistoryPresenterFactory(rideHistoryTransformerProvider);
  }

  public static RideHistoryModel newInstance(RideHistoryTransformer rideHistoryStore) {
    return new RideHistoryModel(rideHistoryStore);
  }
}
