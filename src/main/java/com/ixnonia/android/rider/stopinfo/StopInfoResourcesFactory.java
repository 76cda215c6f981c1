/*
 * Creates the StopInfoAdapter that StopInfoRepositoryFactory feeds into the card view, using
 * Android Resources alone; get resolves the Resources provider on each call and delegates to
 * newInstance.
 */
package com.ixnonia.android.rider.stopinfo;

import dagger.internal.Factory;

import android.content.res.Resources;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StopInfoResourcesFactory implements Factory<StopInfoAdapter> {
  private final Provider<Resources> resourcesProvider;

  public StopInfoResourcesFactory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public StopInfoAdapter get() {
    return newInstance(resourcesProvider.get());
  }

  public static StopInfoResourcesFactory create(Provider<Resources> resourcesProvider) {
    return new StopInfoResourcesFactory(resourcesProvider);
  }

  // Callers that already hold Resources can call this directly and skip the provider.
  public static StopInfoAdapter newInstance(Resources resources) {
    return new StopInfoAdapter(resources);
  }
}
