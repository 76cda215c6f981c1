package com.ixnonia.android.rider.util;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DelegateFactory implements Factory<StopMarkerIconCache> {
  private final Provider<DrawableUtils> routeSessionProvider;

  public DelegateFactory(Provider<DrawableUtils> routeSessionProvider) {
    this.routeSessionProvider = routeSessionProvider;
  }

  public static DelegateFactory create(Provider<DrawableUtils> routeSessionProvider) {
    return new DelegateFactory(routeSessionProvider);
  }

  public static StopMarkerIconCache newInstance(DrawableUtils routeSession) {
    return new StopMarkerIconCache(routeSession);
  }

  @Override
  public StopMarkerIconCache get() {
    return newInstance(routeSessionProvider.get());
  }
}
