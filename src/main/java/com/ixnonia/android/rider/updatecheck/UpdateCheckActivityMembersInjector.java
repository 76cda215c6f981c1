/*
 * Sets the injectable fields of an UpdateCheckActivity. injectMembers hands a
 * NotificationPermissionSource to BaseActivityMembersInjector and then assigns the
 * UpdateCheckPresenter, fetching both from their providers on each call.
 */
package com.ixnonia.android.rider.updatecheck;

import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateCheckActivityMembersInjector implements MembersInjector<UpdateCheckActivity> {
  private final Provider<NotificationPermissionSource> sourcesProvider;

  private final Provider<UpdateCheckPresenter> presenterProvider;

  public UpdateCheckActivityMembersInjector(
      Provider<NotificationPermissionSource> sourcesProvider,
      Provider<UpdateCheckPresenter> presenterProvider) {
    this.sourcesProvider = sourcesProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UpdateCheckActivity> create(
      Provider<NotificationPermissionSource> sourcesProvider,
      Provider<UpdateCheckPresenter> presenterProvider) {
    return new UpdateCheckActivityMembersInjector(sourcesProvider, presenterProvider);
  }

  public static void injectPresenter(UpdateCheckActivity instance,
      UpdateCheckPresenter presenter) {
    // Writes the field directly, so presenter must stay reachable from this package. As a static
    // method, it lets a caller inject a presenter it already holds.
    instance.presenter = presenter;
  }

  @Override
  public void injectMembers(UpdateCheckActivity instance) {
    // The base-activity source is set first, then the subclass's presenter.
    BaseActivityMembersInjector.injectSource(instance, sourcesProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }
}
