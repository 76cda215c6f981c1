package com.ixnonia.android.rider.dashboard.routes;

import com.ixnonia.android.rider.util.DefaultHelper;

import javax.inject.Provider;

/**
 * Every get() constructs a new RoutesTabAdapter. Only the DefaultHelper may be shared, depending
 * on its binding.
 */
public final class RoutesModelFactory implements inject.Factory {
  private final Provider<DefaultHelper> helperProvider;

  public RoutesModelFactory(Provider<DefaultHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public static RoutesModelFactory create(Provider<DefaultHelper> helperProvider) {
    return new RoutesModelFactory(helperProvider);
  }

  @Override
  public RoutesTabAdapter get() {
    return newInstance(helperProvider.get());
  }

  public static RoutesTabAdapter newInstance(DefaultHelper helper) {
    return new RoutesTabAdapter(helper);
  }
}
