/*
 * Builds a RideHistoryModel around the RideHistoryReducer its provider returns. get resolves the
 * provider on each call, and newInstance constructs a new model from it.
 */
package com.ixnonia.android.rider.ridehistory;

import javax.inject.Provider;

public final class DependencyFactory implements dagger.internal.Factory<RideHistoryModel> {
  private final Provider<RideHistoryReducer> dependencyProvider;

  public DependencyFactory(Provider<RideHistoryReducer> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public RideHistoryModel get() {
    return newInstance(dependencyProvider.get());
  }

  public static DependencyFactory create(Provider<RideHistoryReducer> dependencyProvider) {
    return new DependencyFactory(dependencyProvider);
  }

  /**
   * Can be called directly with an existing reducer, skipping the provider.
   */
  public static RideHistoryModel newInstance(RideHistoryReducer dependency) {
    return new RideHistoryModel(dependency);
  }
}
