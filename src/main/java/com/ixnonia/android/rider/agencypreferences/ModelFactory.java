/*
 * Provides an AgencyPreferencesModel from an AgencySource, a ColorResolver and a
 * LocalizedFormatter. get asks each provider once, left to right, and hands the three values to
 * newInstance, which passes them in that order to the model's constructor.
 */
package com.ixnonia.android.rider.agencypreferences;

import com.ixnonia.android.rider.sources.AgencySource;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.LocalizedFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModelFactory implements Factory<AgencyPreferencesModel> {
  private final Provider<AgencySource> sourcesProvider;

  private final Provider<ColorResolver> utilProvider;

  private final Provider<LocalizedFormatter> helperProvider;

  /**
   * The three providers are only stored here, not called, so nothing is resolved until get runs,
   * and every get call asks each provider again.
   */
  public ModelFactory(Provider<AgencySource> sourcesProvider, Provider<ColorResolver> utilProvider,
      Provider<LocalizedFormatter> helperProvider) {
    this.sourcesProvider = sourcesProvider;
    this.utilProvider = utilProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public AgencyPreferencesModel get() {
    return newInstance(sourcesProvider.get(), utilProvider.get(), helperProvider.get());
  }

  public static ModelFactory create(Provider<AgencySource> sourcesProvider,
      Provider<ColorResolver> utilProvider, Provider<LocalizedFormatter> helperProvider) {
    return new ModelFactory(sourcesProvider, utilProvider, helperProvider);
  }

  public static AgencyPreferencesModel newInstance(AgencySource sources, ColorResolver util,
      LocalizedFormatter helper) {
    return new AgencyPreferencesModel(sources, util, helper);
  }
}
