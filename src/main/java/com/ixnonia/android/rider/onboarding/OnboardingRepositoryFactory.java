/*
 * Builds an OnboardingStore from an agency source and a preferences repository. Each get reads
 * both providers once and creates a fresh store. A caller that needs one shared store depends on
 * how the provider wrapping this factory is scoped, not on this class.
 */
package com.ixnonia.android.rider.onboarding;

import com.ixnonia.android.rider.sources.AgencySource;

import dagger.internal.Factory;

import javax.inject.Provider;

import preferences.PreferencesRepository;

public final class OnboardingRepositoryFactory implements Factory<OnboardingStore> {
  private final Provider<AgencySource> sourceProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public OnboardingRepositoryFactory(Provider<AgencySource> sourceProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.sourceProvider = sourceProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public OnboardingStore get() {
    return newInstance(sourceProvider.get(), preferencesRepositoryProvider.get());
  }

  public static OnboardingRepositoryFactory create(Provider<AgencySource> sourceProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new OnboardingRepositoryFactory(sourceProvider, preferencesRepositoryProvider);
  }

  /**
   * The parameter named auth holds the PreferencesRepository; the source comes first and the
   * preferences second.
   */
  public static OnboardingStore newInstance(AgencySource source, PreferencesRepository auth) {
    return new OnboardingStore(source, auth);
  }
}
