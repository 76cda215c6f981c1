/*
 * Injects members into an AgencyPreferenceDetailActivity that already exists, repeating the steps
 * the activity factory runs after construction: the base-class NotificationPermissionSource first,
 * then the controller. Each injectMembers call reads both providers again, so a second call
 * replaces both values.
 */
package com.ixnonia.android.rider.agencypreferencedetail;

import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgencyPreferenceDetailActivityMembersInjector implements MembersInjector<AgencyPreferenceDetailActivity> {
  private final Provider<NotificationPermissionSource> sourceProvider;

  private final Provider<AgencyPreferenceDetailController> controllerProvider;

  public AgencyPreferenceDetailActivityMembersInjector(Provider<NotificationPermissionSource> sourceProvider,
      Provider<AgencyPreferenceDetailController> controllerProvider) {
    this.sourceProvider = sourceProvider;
    this.controllerProvider = controllerProvider;
  }

  public static MembersInjector<AgencyPreferenceDetailActivity> create(
      Provider<NotificationPermissionSource> sourceProvider,
      Provider<AgencyPreferenceDetailController> controllerProvider) {
    return new AgencyPreferenceDetailActivityMembersInjector(sourceProvider, controllerProvider);
  }

  @Override
  public void injectMembers(AgencyPreferenceDetailActivity instance) {
    BaseActivityMembersInjector.injectSource(instance, sourceProvider.get());
    injectController(instance, controllerProvider.get());
  }

  /**
   * The assignment compiles only because the activity's presenter field accepts an
   * AgencyPreferenceDetailController. Changing that field's type breaks this method and the
   * activity factory that calls it.
   */
  public static void injectController(AgencyPreferenceDetailActivity instance,
      AgencyPreferenceDetailController controller) {
    instance.presenter = controller;
  }
}
