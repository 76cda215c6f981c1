package com.ixnonia.android.rider.card.ridehistory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a RideHistoryModel from the RideHistoryTransformer that RideHistoryStoreFactory produces.
 */
public final class RideHistoryPresenterFactory implements Factory<RideHistoryModel> {
  private final Provider<RideHistoryTransformer> rideHistoryStoreProvider;

  public RideHistoryPresenterFactory(Provider<RideHistoryTransformer> rideHistoryStoreProvider) {
    this.rideHistoryStoreProvider = rideHistoryStoreProvider;
  }

  @Override
  public RideHistoryModel get() {
    // The transformer is fetched anew on each call.
    return newInstance(rideHistoryStoreProvider.get());
  }

  public static RideHistoryPresenterFactory create(
      Provider<RideHistoryTransformer> rideHistoryStoreProvider) {
    return new RideHistoryPresenterFactory(rideHistoryStoreProvider);
  }

  public static RideHistoryModel newInstance(RideHistoryTransformer rideHistoryStore) {
    return new RideHistoryModel(rideHistoryStore);
  }
}
