/*
 * Supplies StopMarkerIconCache instances for Dagger: get() obtains a DrawableUtils from the held
 * provider and passes it through newInstance to the cache constructor.
 */
package com.ixnonia.android.rider.util;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DelegateFactory implements Factory<StopMarkerIconCache> {
  private final Provider<DrawableUtils> drawableUtilsProvider;

  public DelegateFactory(Provider<DrawableUtils> drawableUtilsProvider) {
    this.drawableUtilsProvider = drawableUtilsProvider;
  }

  public static DelegateFactory create(Provider<DrawableUtils> drawableUtilsProvider) {
    return new DelegateFactory(drawableUtilsProvider);
  }

  public static StopMarkerIconCache newInstance(DrawableUtils routeSession) {
    return new StopMarkerIconCache(routeSession);
  }

  @Override
  public StopMarkerIconCache get() {
    // No instance is kept by this factory, so every call constructs a new cache around the
    // provider's current DrawableUtils.
    return newInstance(drawableUtilsProvider.get());
  }
}
