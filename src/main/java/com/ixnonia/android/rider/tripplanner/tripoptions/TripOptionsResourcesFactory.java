/*
 * Builds a TripOptionsAdapter from Android Resources. get reads the Resources provider once per
 * call and constructs a fresh adapter through newInstance.
 */
package com.ixnonia.android.rider.tripplanner.tripoptions;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripOptionsResourcesFactory implements Factory<TripOptionsAdapter> {
  private final Provider<Resources> resourcesProvider;

  public TripOptionsResourcesFactory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  public static TripOptionsResourcesFactory create(Provider<Resources> resourcesProvider) {
    return new TripOptionsResourcesFactory(resourcesProvider);
  }

  /**
   * Usable without a provider when the Resources object is already at hand.
   */
  public static TripOptionsAdapter newInstance(Resources resources) {
    return new TripOptionsAdapter(resources);
  }

  @Override
  public TripOptionsAdapter get() {
    return newInstance(resourcesProvider.get());
  }
}
