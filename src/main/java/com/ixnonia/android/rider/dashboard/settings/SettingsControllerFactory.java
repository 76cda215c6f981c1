/*
 * Supplies SettingsModel instances. Providers for a SettingsInteractor, a ColorResolver, a
 * TokenManager and an OnDemandRidesRepository are kept from construction and resolved on each
 * get(), then handed to newInstance, which calls the SettingsModel constructor. newInstance also
 * serves callers that hold the four objects directly.
 */
package com.ixnonia.android.rider.dashboard.settings;

import com.ixnonia.android.rider.sources.OnDemandRidesRepository;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.TokenManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a SettingsModel.
 */
public final class SettingsControllerFactory implements Factory<SettingsModel> {
  /**
   * SettingsStoreFactory is a Factory of SettingsInteractor, so it can serve as this provider.
   */
  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<ColorResolver> colorUtilsProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<OnDemandRidesRepository> onDemandRidesRepositoryProvider;

  public SettingsControllerFactory(Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<ColorResolver> colorUtilsProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<OnDemandRidesRepository> onDemandRidesRepositoryProvider) {
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.colorUtilsProvider = colorUtilsProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.onDemandRidesRepositoryProvider = onDemandRidesRepositoryProvider;
  }

  public static SettingsControllerFactory create(Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<ColorResolver> colorUtilsProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<OnDemandRidesRepository> onDemandRidesRepositoryProvider) {
    return new SettingsControllerFactory(settingsInteractorProvider, colorUtilsProvider, tokenManagerProvider, onDemandRidesRepositoryProvider);
  }

  /**
   * Arguments go to the SettingsModel constructor by position: store is the SettingsInteractor,
   * timeUtils the TokenManager and agencySource the OnDemandRidesRepository.
   */
  public static SettingsModel newInstance(SettingsInteractor store, ColorResolver colorUtils,
      TokenManager timeUtils, OnDemandRidesRepository agencySource) {
    return new SettingsModel(store, colorUtils, timeUtils, agencySource);
  }

  @Override
  public SettingsModel get() {
    // A new SettingsModel is built on every call, reading each provider once in argument order;
    // nothing is cached here.
    return newInstance(settingsInteractorProvider.get(), colorUtilsProvider.get(), tokenManagerProvider.get(), onDemandRidesRepositoryProvider.get());
  }
}
