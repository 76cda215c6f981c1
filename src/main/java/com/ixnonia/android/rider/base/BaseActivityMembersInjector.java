/*
 * Sets the permissionSource field of a BaseActivity after construction, reading one
 * NotificationPermissionSource from the stored provider on each injectMembers call.
 */
package com.ixnonia.android.rider.base;

import com.ixnonia.android.rider.sources.NotificationPermissionSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<NotificationPermissionSource> sourceProvider;

  public BaseActivityMembersInjector(Provider<NotificationPermissionSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<NotificationPermissionSource> sourceProvider) {
    return new BaseActivityMembersInjector(sourceProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectSource(instance, sourceProvider.get());
  }

  /**
   * Static so injectors for subclasses, such as AnnouncementsActivityMembersInjector, can set this
   * base-class field without holding a BaseActivityMembersInjector.
   */
  public static void injectSource(BaseActivity instance, NotificationPermissionSource source) {
    instance.permissionSource = source;
  }
}
