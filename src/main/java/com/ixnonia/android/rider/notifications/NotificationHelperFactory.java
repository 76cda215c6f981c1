package com.ixnonia.android.rider.notifications;

import android.content.Context;

import translocapi.IxnoniaApi;

import com.ixnonia.android.rider.sources.StopArrivalNotificationStore;
import com.ixnonia.android.rider.util.TokenManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a new NotificationHandler on every get. Nothing is shared between calls.
 */
public final class NotificationHelperFactory implements Factory<NotificationHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<IxnoniaApi> helperProvider;

  private final Provider<TokenManager> analyticsProvider;

  private final Provider<NotificationUtils> builderProvider;

  private final Provider<StopArrivalNotificationStore> settingsProvider;

  public NotificationHelperFactory(Provider<Context> contextProvider,
      Provider<IxnoniaApi> helperProvider, Provider<TokenManager> analyticsProvider,
      Provider<NotificationUtils> builderProvider,
      Provider<StopArrivalNotificationStore> settingsProvider) {
    this.contextProvider = contextProvider;
    this.helperProvider = helperProvider;
    this.analyticsProvider = analyticsProvider;
    this.builderProvider = builderProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public NotificationHandler get() {
    // Five positional arguments in the order context, remote api, token manager, notification
    // utils, arrival store. This must match the NotificationHandler constructor. Reorder by
    // Provider type, since the field names do not follow the types.
    return newInstance(contextProvider.get(), helperProvider.get(), analyticsProvider.get(), builderProvider.get(), settingsProvider.get());
  }

  public static NotificationHelperFactory create(Provider<Context> contextProvider,
      Provider<IxnoniaApi> helperProvider, Provider<TokenManager> analyticsProvider,
      Provider<NotificationUtils> builderProvider,
      Provider<StopArrivalNotificationStore> settingsProvider) {
    return new NotificationHelperFactory(contextProvider, helperProvider, analyticsProvider, builderProvider, settingsProvider);
  }

  /**
   * Builds a handler directly from ready values.
   */
  public static NotificationHandler newInstance(Context context, IxnoniaApi helper,
      TokenManager analytics, NotificationUtils builder,
      StopArrivalNotificationStore settings) {
    return new NotificationHandler(context, helper, analytics, builder, settings);
  }
}
