package com.ixnonia.android.rider.dashboard.settings;

import com.ixnonia.android.rider.sources.OnDemandRidesRepository;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.TokenManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a SettingsModel. storeProvider supplies the SettingsInteractor, timeUtilsProvider the
 * TokenManager and agencySourceProvider the OnDemandRidesRepository.
 */
public final class SettingsControllerFactory implements Factory<SettingsModel> {
  private final Provider<SettingsInteractor> storeProvider;

  private final Provider<ColorResolver> colorUtilsProvider;

  private final Provider<TokenManager> timeUtilsProvider;

  private final Provider<OnDemandRidesRepository> agencySourceProvider;

  public SettingsControllerFactory(Provider<SettingsInteractor> storeProvider,
      Provider<ColorResolver> colorUtilsProvider, Provider<TokenManager> timeUtilsProvider,
      Provider<OnDemandRidesRepository> agencySourceProvider) {
    this.storeProvider = storeProvider;
    this.colorUtilsProvider = colorUtilsProvider;
    this.timeUtilsProvider = timeUtilsProvider;
    this.agencySourceProvider = agencySourceProvider;
  }

  public static SettingsControllerFactory create(Provider<SettingsInteractor> storeProvider,
      Provider<ColorResolver> colorUtilsProvider, Provider<TokenManager> timeUtilsProvider,
      Provider<OnDemandRidesRepository> agencySourceProvider) {
    return new SettingsControllerFactory(storeProvider, colorUtilsProvider, timeUtilsProvider, agencySourceProvider);
  }

  public static SettingsModel newInstance(SettingsInteractor store, ColorResolver colorUtils,
      TokenManager timeUtils, OnDemandRidesRepository agencySource) {
    return new SettingsModel(store, colorUtils, timeUtils, agencySource);
  }

  @Override
  public SettingsModel get() {
    // The providers are called left to right, so the SettingsInteractor is obtained before the
    // ColorResolver, the TokenManager and the rides repository.
    return newInstance(storeProvider.get(), colorUtilsProvider.get(), timeUtilsProvider.get(), agencySourceProvider.get());
  }
}
