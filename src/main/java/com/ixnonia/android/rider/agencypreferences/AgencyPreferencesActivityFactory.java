/*
 * Builds an AgencyPreferencesActivity with its no-argument constructor, then sets two fields from
 * providers. The NotificationPermissionSource goes through
 * BaseActivityMembersInjector.injectSource and the presenter through
 * AgencyPreferencesMembersInjector.injectPresenter. The providers are stored at construction, and
 * each one is asked once per get call.
 */
package com.ixnonia.android.rider.agencypreferences;

import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgencyPreferencesActivityFactory implements Factory<AgencyPreferencesActivity> {
  private final Provider<NotificationPermissionSource> sourcesProvider;

  private final Provider<AgencyPreferencesPresenter> presenterProvider;

  public AgencyPreferencesActivityFactory(Provider<NotificationPermissionSource> sourcesProvider,
      Provider<AgencyPreferencesPresenter> presenterProvider) {
    this.sourcesProvider = sourcesProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public AgencyPreferencesActivity get() {
    // newInstance sets neither the source nor the presenter, so the activity is fully wired only
    // after both inject calls below have run.
    AgencyPreferencesActivity instance = newInstance();
    BaseActivityMembersInjector.injectSource(instance, sourcesProvider.get());
    AgencyPreferencesMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static AgencyPreferencesActivityFactory create(
      Provider<NotificationPermissionSource> sourcesProvider,
      Provider<AgencyPreferencesPresenter> presenterProvider) {
    return new AgencyPreferencesActivityFactory(sourcesProvider, presenterProvider);
  }

  public static AgencyPreferencesActivity newInstance() {
    return new AgencyPreferencesActivity();
  }
}
