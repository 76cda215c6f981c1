/*
 * Builds NotificationPermissionSource objects from a PermissionChecker2 that is resolved on each
 * get() call.
 */
package com.ixnonia.android.rider.sources;

import com.ixnonia.android.rider.util.PermissionChecker2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationPermissionSourceFactory implements Factory<NotificationPermissionSource> {
  /**
   * LocationAvailabilitySourceFactory also requests a PermissionChecker2. The provider binding
   * decides whether both get the same checker.
   */
  private final Provider<PermissionChecker2> permissionCheckerProvider;

  public NotificationPermissionSourceFactory(
      Provider<PermissionChecker2> permissionCheckerProvider) {
    this.permissionCheckerProvider = permissionCheckerProvider;
  }

  @Override
  public NotificationPermissionSource get() {
    return newInstance(permissionCheckerProvider.get());
  }

  public static NotificationPermissionSourceFactory create(
      Provider<PermissionChecker2> permissionCheckerProvider) {
    return new NotificationPermissionSourceFactory(permissionCheckerProvider);
  }

  /**
   * The checker is not checked for null before it reaches the constructor.
   */
  public static NotificationPermissionSource newInstance(
      PermissionChecker2 permissionChecker2) {
    return new NotificationPermissionSource(permissionChecker2);
  }
}
