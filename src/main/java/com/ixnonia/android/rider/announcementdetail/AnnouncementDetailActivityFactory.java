/*
 * Builds an AnnouncementDetailActivity with its no-argument constructor, then sets its
 * NotificationPermissionSource through BaseActivityMembersInjector.injectSource and its presenter
 * through AnnouncementDetailMembersInjector.injectPresenter. Each provider is asked once per get
 * call.
 */
package com.ixnonia.android.rider.announcementdetail;

import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnnouncementDetailActivityFactory implements Factory<AnnouncementDetailActivity> {
  private final Provider<NotificationPermissionSource> sourcesProvider;

  private final Provider<AnnouncementDetailPresenter> presenterProvider;

  public AnnouncementDetailActivityFactory(
      Provider<NotificationPermissionSource> sourcesProvider,
      Provider<AnnouncementDetailPresenter> presenterProvider) {
    this.sourcesProvider = sourcesProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public AnnouncementDetailActivity get() {
    // newInstance sets neither field, so the activity is fully wired only after both inject calls
    // below have run; returning earlier would leave the presenter unassigned by this code.
    AnnouncementDetailActivity instance = newInstance();
    BaseActivityMembersInjector.injectSource(instance, sourcesProvider.get());
    AnnouncementDetailMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static AnnouncementDetailActivityFactory create(
      Provider<NotificationPermissionSource> sourcesProvider,
      Provider<AnnouncementDetailPresenter> presenterProvider) {
    return new AnnouncementDetailActivityFactory(sourcesProvider, presenterProvider);
  }

  public static AnnouncementDetailActivity newInstance() {
    return new AnnouncementDetailActivity();
  }
}
