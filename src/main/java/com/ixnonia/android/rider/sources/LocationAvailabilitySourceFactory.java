/*
 * Builds LocationAvailabilitySource objects from a PermissionChecker2 and an Android Context, and
 * both providers are resolved each time get() runs. create() only stores the providers, and
 * newInstance() does the construction.
 */
package com.ixnonia.android.rider.sources;

import com.ixnonia.android.rider.util.PermissionChecker2;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationAvailabilitySourceFactory implements Factory<LocationAvailabilitySource> {
  private final Provider<PermissionChecker2> permissionCheckerProvider;

  /**
   * The factory passes on whichever Context the provider returns, and does not choose between an
   * application and an activity context.
   */
  private final Provider<Context> contextProvider;

  public LocationAvailabilitySourceFactory(
      Provider<PermissionChecker2> permissionCheckerProvider, Provider<Context> contextProvider) {
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationAvailabilitySource get() {
    // PermissionChecker2 is resolved before Context because Java evaluates the arguments left to
    // right.
    return newInstance(permissionCheckerProvider.get(), contextProvider.get());
  }

  public static LocationAvailabilitySourceFactory create(
      Provider<PermissionChecker2> permissionCheckerProvider, Provider<Context> contextProvider) {
    return new LocationAvailabilitySourceFactory(permissionCheckerProvider, contextProvider);
  }

  public static LocationAvailabilitySource newInstance(PermissionChecker2 permissionChecker2,
      Context context) {
    return new LocationAvailabilitySource(permissionChecker2, context);
  }
}
