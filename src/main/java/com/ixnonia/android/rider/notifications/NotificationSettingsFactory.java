/*
 * Works like NotificationManagerFactory but yields a NotificationChannelUtil. Each get reads one
 * Context from the provider and constructs a fresh NotificationChannelUtil with it.
 */
package com.ixnonia.android.rider.notifications;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationSettingsFactory implements Factory<NotificationChannelUtil> {
  private final Provider<Context> contextProvider;

  public NotificationSettingsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationChannelUtil get() {
    return newInstance(contextProvider.get());
  }

  /**
   * create only wraps the provider; no context is read until get is called.
   */
  public static NotificationSettingsFactory create(Provider<Context> contextProvider) {
    return new NotificationSettingsFactory(contextProvider);
  }

  public static NotificationChannelUtil newInstance(Context context) {
    return new NotificationChannelUtil(context);
  }
}
