/*
 * Fills the injected fields of an AnnouncementsActivity after the activity object already exists.
 * The source field declared on BaseActivity is set through BaseActivityMembersInjector first, then
 * the presenter field is set here, so both fields hold values once injectMembers returns.
 */
package com.ixnonia.android.rider.announcements;

import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnnouncementsActivityMembersInjector implements MembersInjector<AnnouncementsActivity> {
  private final Provider<NotificationPermissionSource> sourceProvider;

  private final Provider<AnnouncementsPresenter2> presenterProvider;

  public AnnouncementsActivityMembersInjector(Provider<NotificationPermissionSource> sourceProvider, Provider<AnnouncementsPresenter2> presenterProvider) {
    this.sourceProvider = sourceProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AnnouncementsActivity> create(Provider<NotificationPermissionSource> sourceProvider, Provider<AnnouncementsPresenter2> presenterProvider) {
    return new AnnouncementsActivityMembersInjector(sourceProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AnnouncementsActivity instance) {
    // This call compiles only because AnnouncementsActivity is a BaseActivity; the shared helper
    // keeps the write to the base-class field in one place.
    BaseActivityMembersInjector.injectSource(instance, sourceProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AnnouncementsActivity instance,
      AnnouncementsPresenter2 announcementsPresenter) {
    instance.announcementsPresenter = announcementsPresenter;
  }
}
