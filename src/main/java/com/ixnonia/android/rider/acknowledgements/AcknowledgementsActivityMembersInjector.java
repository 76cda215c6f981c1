/*
 * Fills the injected fields of an AcknowledgementsActivity that already exists, repeating the two
 * steps the activity factory runs after construction. injectMembers sets the base-class
 * NotificationPermissionSource and then the presenter, reading each provider once per call. The
 * activity factory also calls injectPresenter directly.
 */
package com.ixnonia.android.rider.acknowledgements;

import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AcknowledgementsActivityMembersInjector implements MembersInjector<AcknowledgementsActivity> {
  private final Provider<NotificationPermissionSource> sourceProvider;

  private final Provider<AcknowledgementsPresenter> presenterProvider;

  public AcknowledgementsActivityMembersInjector(Provider<NotificationPermissionSource> sourceProvider,
      Provider<AcknowledgementsPresenter> presenterProvider) {
    this.sourceProvider = sourceProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AcknowledgementsActivity> create(
      Provider<NotificationPermissionSource> sourceProvider,
      Provider<AcknowledgementsPresenter> presenterProvider) {
    return new AcknowledgementsActivityMembersInjector(sourceProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AcknowledgementsActivity instance) {
    BaseActivityMembersInjector.injectSource(instance, sourceProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * A plain field write with no null check, so a null presenter is stored as is; the field cannot
   * be private, since this class in the same package assigns it.
   */
  public static void injectPresenter(AcknowledgementsActivity instance,
      AcknowledgementsPresenter presenter) {
    instance.presenter = presenter;
  }
}
