/*
 * Fills the injectable fields of an AgencyPreferencesActivity that already exists, whereas
 * AgencyPreferencesActivityFactory also constructs one. injectMembers sets the source and then the
 * presenter from the stored providers, and asks each provider once per call.
 */
package com.ixnonia.android.rider.agencypreferences;

import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgencyPreferencesMembersInjector implements MembersInjector<AgencyPreferencesActivity> {
  private final Provider<NotificationPermissionSource> sourcesProvider;

  private final Provider<AgencyPreferencesPresenter> presenterProvider;

  public AgencyPreferencesMembersInjector(Provider<NotificationPermissionSource> sourcesProvider,
      Provider<AgencyPreferencesPresenter> presenterProvider) {
    this.sourcesProvider = sourcesProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AgencyPreferencesActivity> create(
      Provider<NotificationPermissionSource> sourcesProvider,
      Provider<AgencyPreferencesPresenter> presenterProvider) {
    return new AgencyPreferencesMembersInjector(sourcesProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AgencyPreferencesActivity instance) {
    BaseActivityMembersInjector.injectSource(instance, sourcesProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the presenter field directly, so that field must stay visible to this package.
   * AgencyPreferencesActivityFactory calls this same static method, so both paths set the field
   * the same way.
   */
  public static void injectPresenter(AgencyPreferencesActivity instance,
      AgencyPreferencesPresenter presenter) {
    instance.presenter = presenter;
  }
}
