/*
 * Builds an OnDemandCardAdapter from Android Resources. Each get() resolves the Resources provider
 * and constructs a new adapter, so two consumers asking this factory directly each get their own
 * adapter.
 */
package com.ixnonia.android.rider.dashboard.ondemand;

import android.content.res.Resources;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ResourcesBundleFactory implements Factory<OnDemandCardAdapter> {
  private final Provider<Resources> resourcesProvider;

  public ResourcesBundleFactory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  public static ResourcesBundleFactory create(Provider<Resources> resourcesProvider) {
    return new ResourcesBundleFactory(resourcesProvider);
  }

  @Override
  public OnDemandCardAdapter get() {
    return newInstance(resourcesProvider.get());
  }

  public static OnDemandCardAdapter newInstance(Resources resources) {
    return new OnDemandCardAdapter(resources);
  }
}
