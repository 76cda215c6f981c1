package com.ixnonia.android.rider.util;

import android.content.Context;

import javax.inject.Provider;

public final class ComposedFactory implements dagger.internal.Factory<com.ixnonia.android.rider.util.AlightAlertManager> {
  private final Provider<Context> contextProvider;

  /**
   * Field names follow the newInstance parameter names, not the supplied types: settingsProvider
   * yields a GeofenceManager, dataSourceProvider a PermissionChecker, eventTrackerProvider a
   * LocalizedFormatter.
   */
  private final Provider<com.ixnonia.android.rider.util.GeofenceManager> settingsProvider;

  private final Provider<com.ixnonia.android.rider.notifications.NotificationUtils> notificationsProvider;

  private final Provider<com.ixnonia.android.rider.util.PermissionChecker> dataSourceProvider;

  private final Provider<com.ixnonia.android.rider.util.LocalizedFormatter> eventTrackerProvider;

  public ComposedFactory(Provider<Context> contextProvider,
      Provider<com.ixnonia.android.rider.util.GeofenceManager> settingsProvider,
      Provider<com.ixnonia.android.rider.notifications.NotificationUtils> notificationsProvider,
      Provider<com.ixnonia.android.rider.util.PermissionChecker> dataSourceProvider,
      Provider<com.ixnonia.android.rider.util.LocalizedFormatter> eventTrackerProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.notificationsProvider = notificationsProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  public static ComposedFactory create(Provider<Context> contextProvider,
      Provider<com.ixnonia.android.rider.util.GeofenceManager> settingsProvider,
      Provider<com.ixnonia.android.rider.notifications.NotificationUtils> notificationsProvider,
      Provider<com.ixnonia.android.rider.util.PermissionChecker> dataSourceProvider,
      Provider<com.ixnonia.android.rider.util.LocalizedFormatter> eventTrackerProvider) {
    return new ComposedFactory(contextProvider, settingsProvider, notificationsProvider, dataSourceProvider, eventTrackerProvider);
  }

  /**
   * All five parameter types differ, so swapping two arguments fails to compile rather than mixing
   * dependencies.
   */
  public static com.ixnonia.android.rider.util.AlightAlertManager newInstance(Context context,
      com.ixnonia.android.rider.util.GeofenceManager settings,
      com.ixnonia.android.rider.notifications.NotificationUtils notifications,
      com.ixnonia.android.rider.util.PermissionChecker dataSource,
      com.ixnonia.android.rider.util.LocalizedFormatter eventTracker) {
    return new com.ixnonia.android.rider.util.AlightAlertManager(context, settings, notifications, dataSource, eventTracker);
  }

  @Override
  public com.ixnonia.android.rider.util.AlightAlertManager get() {
    return newInstance(contextProvider.get(), settingsProvider.get(), notificationsProvider.get(), dataSourceProvider.get(), eventTrackerProvider.get());
  }
}
