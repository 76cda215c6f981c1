/*
 * Builds an AgencyPreferenceDetailActivity and injects its two members. A
 * NotificationPermissionSource goes in through the base-activity injector, then an
 * AgencyPreferenceDetailController through the activity's own injector. get() runs these steps in
 * that order on a new activity each call.
 */
package com.ixnonia.android.rider.agencypreferencedetail;

import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgencyPreferenceDetailActivityFactory implements Factory<AgencyPreferenceDetailActivity> {
  private final Provider<NotificationPermissionSource> sourceProvider;

  private final Provider<AgencyPreferenceDetailController> controllerProvider;

  public AgencyPreferenceDetailActivityFactory(Provider<NotificationPermissionSource> sourceProvider,
      Provider<AgencyPreferenceDetailController> controllerProvider) {
    this.sourceProvider = sourceProvider;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public AgencyPreferenceDetailActivity get() {
    AgencyPreferenceDetailActivity instance = newInstance();
    BaseActivityMembersInjector.injectSource(instance, sourceProvider.get());
    // The controller lands in the activity's presenter field through injectController. It is
    // fetched only after the source has been set, so if the source provider throws, no controller
    // is built.
    AgencyPreferenceDetailActivityMembersInjector.injectController(instance, controllerProvider.get());
    return instance;
  }

  public static AgencyPreferenceDetailActivityFactory create(
      Provider<NotificationPermissionSource> sourceProvider,
      Provider<AgencyPreferenceDetailController> controllerProvider) {
    return new AgencyPreferenceDetailActivityFactory(sourceProvider, controllerProvider);
  }

  public static AgencyPreferenceDetailActivity newInstance() {
    return new AgencyPreferenceDetailActivity();
  }
}
