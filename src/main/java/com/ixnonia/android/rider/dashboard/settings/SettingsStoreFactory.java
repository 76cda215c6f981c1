package com.ixnonia.android.rider.dashboard.settings;

import translocapi.IxnoniaApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Wraps whatever IxnoniaApi the provider returns in a new SettingsInteractor. sourceProvider is
 * read on every get().
 */
public final class SettingsStoreFactory implements Factory<SettingsInteractor> {
  private final Provider<IxnoniaApi> sourceProvider;

  public SettingsStoreFactory(Provider<IxnoniaApi> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  public static SettingsStoreFactory create(Provider<IxnoniaApi> sourceProvider) {
    return new SettingsStoreFactory(sourceProvider);
  }

  public static SettingsInteractor newInstance(IxnoniaApi source) {
    return new SettingsInteractor(source);
  }

  @Override
  public SettingsInteractor get() {
    return newInstance(sourceProvider.get());
  }
}
