/*
 * Builds AlightAlertManager objects for Dagger from five providers: a Context, a GeofenceManager,
 * NotificationUtils, a PermissionChecker and a LocalizedFormatter. The constructor and create only
 * store the providers, so nothing is resolved until get() runs. get() then asks each provider once
 * and passes the five results to newInstance, which calls the AlightAlertManager constructor.
 * newInstance can also be called directly with ready-made dependencies, bypassing the providers.
 */
package com.ixnonia.android.rider.util;

import android.content.Context;

import javax.inject.Provider;

/**
 * Each of the five fields holds one provider, and each is read only inside get().
 */
public final class ComposedFactory implements dagger.internal.Factory<com.ixnonia.android.rider.util.AlightAlertManager> {
  private final Provider<Context> contextProvider;

  private final Provider<com.ixnonia.android.rider.util.GeofenceManager> geofenceManagerProvider;

  private final Provider<com.ixnonia.android.rider.notifications.NotificationUtils> notificationsProvider;

  private final Provider<com.ixnonia.android.rider.util.PermissionChecker> permissionCheckerProvider;

  private final Provider<com.ixnonia.android.rider.util.LocalizedFormatter> localizedFormatterProvider;

  public ComposedFactory(Provider<Context> contextProvider,
      Provider<com.ixnonia.android.rider.util.GeofenceManager> geofenceManagerProvider,
      Provider<com.ixnonia.android.rider.notifications.NotificationUtils> notificationsProvider,
      Provider<com.ixnonia.android.rider.util.PermissionChecker> permissionCheckerProvider,
      Provider<com.ixnonia.android.rider.util.LocalizedFormatter> localizedFormatterProvider) {
    this.contextProvider = contextProvider;
    this.geofenceManagerProvider = geofenceManagerProvider;
    this.notificationsProvider = notificationsProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.localizedFormatterProvider = localizedFormatterProvider;
  }

  public static ComposedFactory create(Provider<Context> contextProvider,
      Provider<com.ixnonia.android.rider.util.GeofenceManager> geofenceManagerProvider,
      Provider<com.ixnonia.android.rider.notifications.NotificationUtils> notificationsProvider,
      Provider<com.ixnonia.android.rider.util.PermissionChecker> permissionCheckerProvider,
      Provider<com.ixnonia.android.rider.util.LocalizedFormatter> localizedFormatterProvider) {
    // create and the public constructor do the same thing; the static form gives callers a method
    // reference that needs no new expression.
    return new ComposedFactory(contextProvider, geofenceManagerProvider, notificationsProvider, permissionCheckerProvider, localizedFormatterProvider);
  }

  public static com.ixnonia.android.rider.util.AlightAlertManager newInstance(Context context,
      com.ixnonia.android.rider.util.GeofenceManager settings,
      com.ixnonia.android.rider.notifications.NotificationUtils notifications,
      com.ixnonia.android.rider.util.PermissionChecker dataSource,
      com.ixnonia.android.rider.util.LocalizedFormatter eventTracker) {
    // The arguments keep the constructor's order: context, then the GeofenceManager,
    // NotificationUtils, PermissionChecker and LocalizedFormatter. All five are of distinct types,
    // so the compiler rejects any reordering here.
    return new com.ixnonia.android.rider.util.AlightAlertManager(context, settings, notifications, dataSource, eventTracker);
  }

  @Override
  public com.ixnonia.android.rider.util.AlightAlertManager get() {
    // The providers are queried left to right on every call, so each get() may produce a manager
    // with different dependency instances depending on how those providers are scoped.
    return newInstance(contextProvider.get(), geofenceManagerProvider.get(), notificationsProvider.get(), permissionCheckerProvider.get(), localizedFormatterProvider.get());
  }
}
