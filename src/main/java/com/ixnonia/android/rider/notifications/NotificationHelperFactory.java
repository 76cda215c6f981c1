/*
 * Creates a NotificationHandler from five dependencies: an Android context, the remote api, the
 * token manager, NotificationUtils and the stop arrival notification store. get pulls each one
 * from its provider and forwards them through the static newInstance to the constructor.
 * NotificationManagerFactory is a factory of NotificationUtils, so it fits that provider slot.
 */
package com.ixnonia.android.rider.notifications;

import android.content.Context;

import translocapi.IxnoniaApi;

import com.ixnonia.android.rider.sources.StopArrivalNotificationStore;
import com.ixnonia.android.rider.util.TokenManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationHelperFactory implements Factory<NotificationHandler> {
  /**
   * Each provider field is final and set once in the constructor. The factory holds no other
   * state, so one instance can serve many get calls.
   */
  private final Provider<Context> contextProvider;

  private final Provider<IxnoniaApi> ixnoniaApiProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<NotificationUtils> notificationUtilsProvider;

  private final Provider<StopArrivalNotificationStore> stopArrivalNotificationStoreProvider;

  public NotificationHelperFactory(Provider<Context> contextProvider,
      Provider<IxnoniaApi> ixnoniaApiProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<NotificationUtils> notificationUtilsProvider,
      Provider<StopArrivalNotificationStore> stopArrivalNotificationStoreProvider) {
    this.contextProvider = contextProvider;
    this.ixnoniaApiProvider = ixnoniaApiProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.notificationUtilsProvider = notificationUtilsProvider;
    this.stopArrivalNotificationStoreProvider = stopArrivalNotificationStoreProvider;
  }

  @Override
  public NotificationHandler get() {
    // Five positional arguments in the order context, remote api, token manager, notification
    // utils, arrival store. This must match the NotificationHandler constructor. Reorder by
    // Provider type.
    return newInstance(contextProvider.get(), ixnoniaApiProvider.get(), tokenManagerProvider.get(), notificationUtilsProvider.get(), stopArrivalNotificationStoreProvider.get());
  }

  public static NotificationHelperFactory create(Provider<Context> contextProvider,
      Provider<IxnoniaApi> ixnoniaApiProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<NotificationUtils> notificationUtilsProvider,
      Provider<StopArrivalNotificationStore> stopArrivalNotificationStoreProvider) {
    return new NotificationHelperFactory(contextProvider, ixnoniaApiProvider, tokenManagerProvider, notificationUtilsProvider, stopArrivalNotificationStoreProvider);
  }

  /**
   * The names helper, analytics, builder and settings are only labels, so the types mark each
   * slot. All five types differ, so a reordered call fails to compile rather than passing a value
   * to the wrong parameter.
   */
  public static NotificationHandler newInstance(Context context, IxnoniaApi helper,
      TokenManager analytics, NotificationUtils builder,
      StopArrivalNotificationStore settings) {
    return new NotificationHandler(context, helper, analytics, builder, settings);
  }
}
