/*
 * Builds an AgencyInfoModel from an AgencyInfoFormatter, an AgencyInfoStore and a ColorResolver.
 * get() reads the three providers left to right and passes them to newModel, which calls the
 * constructor. When the formatter provider is AgencyInfoSingletonFactory, each model gets a new
 * formatter of its own.
 */
package com.ixnonia.android.rider.agencyinfo;

import com.ixnonia.android.rider.util.ColorResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgencyInfoModelFactory implements Factory<AgencyInfoModel> {
  private final Provider<AgencyInfoFormatter> helperProvider;

  private final Provider<AgencyInfoStore> repositoryProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  public AgencyInfoModelFactory(Provider<AgencyInfoFormatter> helperProvider,
      Provider<AgencyInfoStore> repositoryProvider, Provider<ColorResolver> colorResolverProvider) {
    this.helperProvider = helperProvider;
    this.repositoryProvider = repositoryProvider;
    this.colorResolverProvider = colorResolverProvider;
  }

  @Override
  public AgencyInfoModel get() {
    // If any provider throws, the providers after it are not called and no model is built.
    return newModel(helperProvider.get(), repositoryProvider.get(), colorResolverProvider.get());
  }

  public static AgencyInfoModelFactory create(Provider<AgencyInfoFormatter> helperProvider,
      Provider<AgencyInfoStore> repositoryProvider, Provider<ColorResolver> colorResolverProvider) {
    return new AgencyInfoModelFactory(helperProvider, repositoryProvider, colorResolverProvider);
  }

  /**
   * Arguments reach the constructor unchanged, in the order received, with no null checks.
   */
  public static AgencyInfoModel newModel(AgencyInfoFormatter helper, AgencyInfoStore repository,
      ColorResolver locale) {
    return new AgencyInfoModel(helper, repository, locale);
  }
}
