/*
 * Static setters that each assign one injected field of a RiderApp instance. They write the fields
 * directly, so those fields must be visible from this package and must not be private. Nothing
 * here checks for null or enforces an order, and each setter overwrites whatever the field held
 * before.
 */
package com.ixnonia.android.rider;

import com.ixnonia.android.rider.notifications.NotificationChannelUtil;
import com.ixnonia.android.rider.notifications.NotificationUtils;
import com.ixnonia.android.rider.room.FavoritedStopsMigrator;
import com.ixnonia.android.rider.sources.LocationAvailabilitySource;

import dagger.android.DispatchingAndroidInjector;

/**
 * Sets the injected fields of RiderApp, one static method per field.
 */
public final class RiderAppInjector {
  /**
   * The constructor is private because the class only holds static methods and is never
   * instantiated.
   */
  private RiderAppInjector() { }

  public static void injectDispatchingAndroidInjector(RiderApp instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectNotificationChannelUtil(RiderApp instance,
      NotificationChannelUtil notificationChannelUtil) {
    instance.notificationChannelUtil = notificationChannelUtil;
  }

  public static void injectLocationPermissionSource(RiderApp instance,
      LocationAvailabilitySource locationPermissionSource) {
    instance.locationPermissionSource = locationPermissionSource;
  }

  public static void injectNotificationUtils(RiderApp instance, NotificationUtils notificationUtils) {
    instance.notificationUtils = notificationUtils;
  }

  public static void injectFavoritedStopsMigrator(RiderApp instance,
      FavoritedStopsMigrator favoritedStopsMigrator) {
    instance.favoritedStopsMigrator = favoritedStopsMigrator;
  }
}
