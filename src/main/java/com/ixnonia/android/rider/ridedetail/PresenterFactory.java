/*
 * Builds a RideDetailViewModel around the RideDetailViewModel2 its provider returns. get resolves
 * the provider on each call and passes the result to newInstance, which constructs a new view
 * model.
 */
package com.ixnonia.android.rider.ridedetail;

import javax.inject.Provider;

public final class PresenterFactory implements dagger.internal.Factory<RideDetailViewModel> {
  private final Provider<RideDetailViewModel2> dependencyProvider;

  public PresenterFactory(Provider<RideDetailViewModel2> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public RideDetailViewModel get() {
    // The provider is resolved here, not in the constructor, so nothing is built until get runs.
    return newInstance(dependencyProvider.get());
  }

  public static PresenterFactory create(Provider<RideDetailViewModel2> dependencyProvider) {
    return new PresenterFactory(dependencyProvider);
  }

  public static RideDetailViewModel newInstance(RideDetailViewModel2 dependency) {
    return new RideDetailViewModel(dependency);
  }
}
