/*
 * Sets the injectable fields of an AnnouncementDetailActivity that already exists. injectMembers
 * writes the source through BaseActivityMembersInjector and then the presenter through
 * injectPresenter, asking each stored provider once per call.
 */
package com.ixnonia.android.rider.announcementdetail;

import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnnouncementDetailMembersInjector implements MembersInjector<AnnouncementDetailActivity> {
  private final Provider<NotificationPermissionSource> sourcesProvider;

  private final Provider<AnnouncementDetailPresenter> presenterProvider;

  public AnnouncementDetailMembersInjector(
      Provider<NotificationPermissionSource> sourcesProvider,
      Provider<AnnouncementDetailPresenter> presenterProvider) {
    this.sourcesProvider = sourcesProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AnnouncementDetailActivity> create(
      Provider<NotificationPermissionSource> sourcesProvider,
      Provider<AnnouncementDetailPresenter> presenterProvider) {
    return new AnnouncementDetailMembersInjector(sourcesProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AnnouncementDetailActivity instance) {
    BaseActivityMembersInjector.injectSource(instance, sourcesProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the activity's detailPresenter field directly, so that field must stay visible to this
   * package. AnnouncementDetailActivityFactory uses this same static method when it builds an
   * activity itself.
   */
  public static void injectPresenter(AnnouncementDetailActivity instance,
      AnnouncementDetailPresenter presenter) {
    instance.detailPresenter = presenter;
  }
}
