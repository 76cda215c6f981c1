/*
 * Fills the settingsPresenter field of an existing SettingsFragment with a SettingsPresenter taken
 * from the provider on each injectMembers call.
 */
package com.ixnonia.android.rider.dashboard.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsMembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SettingsPresenter> presenterProvider;

  public SettingsMembersInjector(Provider<SettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SettingsPresenter> presenterProvider) {
    return new SettingsMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectSettingsPresenter(instance, presenterProvider.get());
  }

  public static void injectSettingsPresenter(SettingsFragment instance,
      SettingsPresenter settingsPresenter) {
    // This is a direct field write: the fragment has no presenter until it runs, and injecting
    // again replaces the presenter.
    instance.settingsPresenter = settingsPresenter;
  }
}
