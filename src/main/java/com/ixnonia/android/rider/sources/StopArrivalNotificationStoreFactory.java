/*
 * Builds StopArrivalNotificationStore objects from an IxnoniaApi, an AnalyticsEventLogger and a
 * PushTokenProvider, and each provider is resolved whenever get() is called. create() stores the
 * providers unresolved, and newInstance() runs the constructor.
 */
package com.ixnonia.android.rider.sources;

import com.ixnonia.android.rider.util.AnalyticsEventLogger;
import com.ixnonia.android.rider.util.PushTokenProvider;

import translocapi.IxnoniaApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StopArrivalNotificationStoreFactory implements Factory<StopArrivalNotificationStore> {
  private final Provider<IxnoniaApi> ixnoniaApiProvider;

  private final Provider<AnalyticsEventLogger> analyticsEventLoggerProvider;

  /**
   * This field's name has no separate "Provider" suffix, but it holds a
   * Provider<PushTokenProvider>, not a PushTokenProvider itself.
   */
  private final Provider<PushTokenProvider> pushTokenProvider;

  public StopArrivalNotificationStoreFactory(Provider<IxnoniaApi> ixnoniaApiProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider,
      Provider<PushTokenProvider> pushTokenProvider) {
    this.ixnoniaApiProvider = ixnoniaApiProvider;
    this.analyticsEventLoggerProvider = analyticsEventLoggerProvider;
    this.pushTokenProvider = pushTokenProvider;
  }

  @Override
  public StopArrivalNotificationStore get() {
    // Calling get() on pushTokenProvider yields the PushTokenProvider object that becomes the
    // third constructor argument. The providers resolve left to right.
    return newInstance(ixnoniaApiProvider.get(), analyticsEventLoggerProvider.get(), pushTokenProvider.get());
  }

  public static StopArrivalNotificationStoreFactory create(
      Provider<IxnoniaApi> ixnoniaApiProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider,
      Provider<PushTokenProvider> pushTokenProvider) {
    return new StopArrivalNotificationStoreFactory(ixnoniaApiProvider, analyticsEventLoggerProvider, pushTokenProvider);
  }

  public static StopArrivalNotificationStore newInstance(IxnoniaApi ixnoniaApi,
      AnalyticsEventLogger analyticsEventLogger, PushTokenProvider pushTokenProvider) {
    return new StopArrivalNotificationStore(ixnoniaApi, analyticsEventLogger, pushTokenProvider);
  }
}
