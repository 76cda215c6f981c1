package com.ixnonia.android.rider.dashboard.settings;

import api.TranslocApi;

import di.Factory;

import javax.inject.Provider;

/**
 * Wraps whatever TranslocApi the provider returns in a new SettingsInteractor. sourceProvider is
 * read on every get().
 */
public final class SettingsStoreFactory implements Factory {
  private final Provider<TranslocApi> sourceProvider;

  public SettingsStoreFactory(Provider<TranslocApi> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  public static SettingsStoreFactory create(Provider<TranslocApi> sourceProvider) {
    return new SettingsStoreFactory(sourceProvider);
  }

  public static SettingsInteractor newInstance(TranslocApi source) {
    return new SettingsInteractor(source);
  }

  @Override
  public SettingsInteractor get() {
    return newInstance(sourceProvider.get());
  }
}
