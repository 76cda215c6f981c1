/*
 * Builds a TripOptionsModel around a TripOptionsPresenter2 taken from its provider. The model is
 * created anew on every get call, while the TripOptionsPresenter2 it wraps is whatever the
 * provider returns.
 */
package com.ixnonia.android.rider.tripplanner.tripoptions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripOptionsStateFactory implements Factory<TripOptionsModel> {
  private final Provider<TripOptionsPresenter2> stateProvider;

  public TripOptionsStateFactory(Provider<TripOptionsPresenter2> stateProvider) {
    this.stateProvider = stateProvider;
  }

  public static TripOptionsStateFactory create(Provider<TripOptionsPresenter2> stateProvider) {
    return new TripOptionsStateFactory(stateProvider);
  }

  public static TripOptionsModel newInstance(TripOptionsPresenter2 state) {
    return new TripOptionsModel(state);
  }

  @Override
  public TripOptionsModel get() {
    return newInstance(stateProvider.get());
  }
}
