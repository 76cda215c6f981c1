/*
 * Fills the injected fields of a ServiceAnnouncementDetailActivity. injectMembers first hands the
 * base-activity NotificationPermissionSource to BaseActivityMembersInjector, then assigns a
 * presenter. Both values are taken from their providers at injection time, so injection must run
 * before the activity uses either field.
 */
package com.ixnonia.android.rider.serviceannouncementdetail;

import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceAnnouncementDetailInjector implements MembersInjector<ServiceAnnouncementDetailActivity> {
  private final Provider<NotificationPermissionSource> baseProvider;

  private final Provider<ServiceAnnouncementDetailPresenter> presenterProvider;

  public ServiceAnnouncementDetailInjector(Provider<NotificationPermissionSource> baseProvider,
      Provider<ServiceAnnouncementDetailPresenter> presenterProvider) {
    this.baseProvider = baseProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ServiceAnnouncementDetailActivity> create(
      Provider<NotificationPermissionSource> baseProvider,
      Provider<ServiceAnnouncementDetailPresenter> presenterProvider) {
    return new ServiceAnnouncementDetailInjector(baseProvider, presenterProvider);
  }

  /**
   * Writes the activity's detailPresenter field directly, so that field must stay visible from
   * this package; the presenter is assigned as given, with no null check.
   */
  public static void injectPresenter(ServiceAnnouncementDetailActivity instance,
      ServiceAnnouncementDetailPresenter presenter) {
    instance.detailPresenter = presenter;
  }

  @Override
  public void injectMembers(ServiceAnnouncementDetailActivity instance) {
    BaseActivityMembersInjector.injectSource(instance, baseProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }
}
