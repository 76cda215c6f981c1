/*
 * Supplies SettingsView instances built from an activity, a SettingsAdapter and a ColorResolver.
 * All three are taken from providers on each get() call and passed in that order through
 * newInstance to the SettingsView constructor.
 */
package com.ixnonia.android.rider.dashboard.settings;

import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.util.ColorResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a SettingsView. colorUtilsProvider supplies the ColorResolver.
 */
public final class SettingsPanelFactory implements Factory<SettingsView> {
  private final Provider<BaseActivity> baseActivityProvider;

  /**
   * SettingsFactory is a Factory of SettingsAdapter, so it can serve as this provider, which would
   * give each view a new adapter.
   */
  private final Provider<SettingsAdapter> settingsAdapterProvider;

  private final Provider<ColorResolver> colorUtilsProvider;

  public SettingsPanelFactory(Provider<BaseActivity> baseActivityProvider,
      Provider<SettingsAdapter> settingsAdapterProvider,
      Provider<ColorResolver> colorUtilsProvider) {
    this.baseActivityProvider = baseActivityProvider;
    this.settingsAdapterProvider = settingsAdapterProvider;
    this.colorUtilsProvider = colorUtilsProvider;
  }

  public static SettingsPanelFactory create(Provider<BaseActivity> baseActivityProvider,
      Provider<SettingsAdapter> settingsAdapterProvider,
      Provider<ColorResolver> colorUtilsProvider) {
    return new SettingsPanelFactory(baseActivityProvider, settingsAdapterProvider, colorUtilsProvider);
  }

  /**
   * The second parameter, settingsPresenter, is the SettingsAdapter; the constructor receives its
   * arguments by position.
   */
  public static SettingsView newInstance(BaseActivity baseActivity,
      SettingsAdapter settingsPresenter, ColorResolver colorUtils) {
    return new SettingsView(baseActivity, settingsPresenter, colorUtils);
  }

  @Override
  public SettingsView get() {
    return newInstance(baseActivityProvider.get(), settingsAdapterProvider.get(), colorUtilsProvider.get());
  }
}
