/*
 * Supplies the RoutesTabAdapter instances that RoutesPresenterFactory takes as the first input of
 * a RoutesView, and feeds each one the analytics logger.
 */
package com.ixnonia.android.rider.dashboard.routes;

import com.ixnonia.android.rider.util.AnalyticsEventLogger;

import javax.inject.Provider;

/**
 * Every get() constructs a new RoutesTabAdapter. Only the AnalyticsEventLogger may be shared, depending
 * on its binding.
 */
public final class RoutesModelFactory implements dagger.internal.Factory<RoutesTabAdapter> {
  private final Provider<AnalyticsEventLogger> helperProvider;

  public RoutesModelFactory(Provider<AnalyticsEventLogger> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public static RoutesModelFactory create(Provider<AnalyticsEventLogger> helperProvider) {
    return new RoutesModelFactory(helperProvider);
  }

  @Override
  public RoutesTabAdapter get() {
    return newInstance(helperProvider.get());
  }

  /**
   * Takes a ready logger, so a caller can build an adapter without any provider.
   */
  public static RoutesTabAdapter newInstance(AnalyticsEventLogger helper) {
    return new RoutesTabAdapter(helper);
  }
}
