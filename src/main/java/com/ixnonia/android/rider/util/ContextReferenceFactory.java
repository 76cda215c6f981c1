/*
 * Builds NotificationPermissionHelper objects from a weakly held Context, a PermissionChecker2 and
 * an ActivityPermissionHelper. get resolves the three providers in that order and passes them to
 * newInstance, which calls the helper's constructor, so a new helper is made on each call.
 */
package com.ixnonia.android.rider.util;

import android.content.Context;

import dagger.internal.Factory;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

public final class ContextReferenceFactory implements
    Factory<NotificationPermissionHelper> {
  /**
   * The Context is held through a WeakReference, so the reference does not keep it reachable. Its
   * get can return null once the Context has been collected.
   */
  private final Provider<WeakReference<Context>> contextRefProvider;

  private final Provider<PermissionChecker2> permissionCheckerProvider;

  private final Provider<ActivityPermissionHelper> activityPermissionHelperProvider;

  public ContextReferenceFactory(
      Provider<WeakReference<Context>> contextRefProvider,
      Provider<PermissionChecker2> permissionCheckerProvider,
      Provider<ActivityPermissionHelper> activityPermissionHelperProvider) {
    this.contextRefProvider = contextRefProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.activityPermissionHelperProvider = activityPermissionHelperProvider;
  }

  public static ContextReferenceFactory create(
      Provider<WeakReference<Context>> contextRefProvider,
      Provider<PermissionChecker2> permissionCheckerProvider,
      Provider<ActivityPermissionHelper> activityPermissionHelperProvider) {
    return new ContextReferenceFactory(contextRefProvider, permissionCheckerProvider, activityPermissionHelperProvider);
  }

  public static NotificationPermissionHelper newInstance(WeakReference<Context> contextRef,
      PermissionChecker2 permissionChecker,
      ActivityPermissionHelper activityPermissionHelper) {
    // The weak reference itself is passed, not the Context it points to.
    return new NotificationPermissionHelper(contextRef, permissionChecker, activityPermissionHelper);
  }

  @Override
  public NotificationPermissionHelper get() {
    return newInstance(contextRefProvider.get(), permissionCheckerProvider.get(), activityPermissionHelperProvider.get());
  }
}
