/*
 * Supplies SettingsPresenter instances. On each get() it resolves a SettingsModel, a SettingsView
 * and a Navigator from providers and passes them through newInstance to the SettingsPresenter
 * constructor.
 */
package com.ixnonia.android.rider.dashboard.settings;

import com.ixnonia.android.rider.util.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a SettingsPresenter.
 */
public final class SettingsPresenterFactory implements Factory<SettingsPresenter> {
  private final Provider<SettingsModel> settingsModelProvider;

  private final Provider<SettingsView> settingsViewProvider;

  private final Provider<Navigator> navigatorProvider;

  public SettingsPresenterFactory(Provider<SettingsModel> settingsModelProvider,
      Provider<SettingsView> settingsViewProvider,
      Provider<Navigator> navigatorProvider) {
    this.settingsModelProvider = settingsModelProvider;
    this.settingsViewProvider = settingsViewProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static SettingsPresenterFactory create(Provider<SettingsModel> settingsModelProvider,
      Provider<SettingsView> settingsViewProvider,
      Provider<Navigator> navigatorProvider) {
    return new SettingsPresenterFactory(settingsModelProvider, settingsViewProvider, navigatorProvider);
  }

  /**
   * By position, controller is the SettingsModel, colorUtils the SettingsView and preferenceStore
   * the Navigator.
   */
  public static SettingsPresenter newInstance(SettingsModel controller, SettingsView colorUtils,
      Navigator preferenceStore) {
    return new SettingsPresenter(controller, colorUtils, preferenceStore);
  }

  @Override
  public SettingsPresenter get() {
    // Each call reads all three providers once and builds a new presenter. Whether presenters
    // share a model or view depends on those providers.
    return newInstance(settingsModelProvider.get(), settingsViewProvider.get(), navigatorProvider.get());
  }
}
