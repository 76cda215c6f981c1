package com.ixnonia.android.rider.dashboard.settings;

import com.ixnonia.android.rider.util.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a SettingsPresenter. colorUtilsProvider supplies the SettingsView and
 * preferenceStoreProvider the Navigator.
 */
public final class SettingsPresenterFactory implements Factory<SettingsPresenter> {
  private final Provider<SettingsModel> controllerProvider;

  private final Provider<SettingsView> colorUtilsProvider;

  private final Provider<Navigator> preferenceStoreProvider;

  public SettingsPresenterFactory(Provider<SettingsModel> controllerProvider,
      Provider<SettingsView> colorUtilsProvider,
      Provider<Navigator> preferenceStoreProvider) {
    this.controllerProvider = controllerProvider;
    this.colorUtilsProvider = colorUtilsProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static SettingsPresenterFactory create(Provider<SettingsModel> controllerProvider,
      Provider<SettingsView> colorUtilsProvider,
      Provider<Navigator> preferenceStoreProvider) {
    return new SettingsPresenterFactory(controllerProvider, colorUtilsProvider, preferenceStoreProvider);
  }

  public static SettingsPresenter newInstance(SettingsModel controller, SettingsView colorUtils,
      Navigator preferenceStore) {
    return new SettingsPresenter(controller, colorUtils, preferenceStore);
  }

  @Override
  public SettingsPresenter get() {
    // Each call gives a new presenter, holding the model and view the providers return at that
    // moment.
    return newInstance(controllerProvider.get(), colorUtilsProvider.get(), preferenceStoreProvider.get());
  }
}
