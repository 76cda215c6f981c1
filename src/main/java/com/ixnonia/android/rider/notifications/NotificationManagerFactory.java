/*
 * Builds a new NotificationUtils around the context its provider returns. The provider is read on
 * each get, so the context is whatever it supplies at that moment.
 */
package com.ixnonia.android.rider.notifications;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationManagerFactory implements Factory<NotificationUtils> {
  private final Provider<Context> contextProvider;

  public NotificationManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationUtils get() {
    return newInstance(contextProvider.get());
  }

  public static NotificationManagerFactory create(Provider<Context> contextProvider) {
    return new NotificationManagerFactory(contextProvider);
  }

  /**
   * Static path for callers that already hold a context.
   */
  public static NotificationUtils newInstance(Context context) {
    return new NotificationUtils(context);
  }
}
