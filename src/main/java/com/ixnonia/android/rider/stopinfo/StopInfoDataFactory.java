/*
 * Assembles a StopInfoPresenter2 from five collaborators: a formatter, Android Resources, a
 * distance calculator, a color resolver and an arrival-prediction mapper. The constructor and
 * create only store the providers, and nothing is resolved until get runs. get pulls one value
 * from each provider and hands them to newInstance. newInstance is the one place the presenter
 * constructor is called, so code that already holds the five objects can build the presenter
 * without providers.
 */
package com.ixnonia.android.rider.stopinfo;

import dagger.internal.Factory;

import android.content.res.Resources;

import com.ixnonia.android.rider.util.ArrivalPredictionMapper;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DistanceCalculator;
import com.ixnonia.android.rider.util.LocalizedFormatter;

import javax.inject.Provider;

/**
 * Builds StopInfoPresenter2, which StopInfoStateFactory consumes.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StopInfoDataFactory implements Factory<StopInfoPresenter2> {
  private final Provider<LocalizedFormatter> localizedFormatterProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<DistanceCalculator> utilProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  private final Provider<ArrivalPredictionMapper> helperProvider;

  public StopInfoDataFactory(Provider<LocalizedFormatter> localizedFormatterProvider,
      Provider<Resources> resourcesProvider, Provider<DistanceCalculator> utilProvider,
      Provider<ColorResolver> colorResolverProvider,
      Provider<ArrivalPredictionMapper> helperProvider) {
    this.localizedFormatterProvider = localizedFormatterProvider;
    this.resourcesProvider = resourcesProvider;
    this.utilProvider = utilProvider;
    this.colorResolverProvider = colorResolverProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public StopInfoPresenter2 get() {
    // Arguments are evaluated left to right, so the providers are queried in field order. Each
    // call to get queries all five again, and whether a provider returns a fresh object or a
    // shared one depends on its binding.
    return newInstance(localizedFormatterProvider.get(), resourcesProvider.get(), utilProvider.get(), colorResolverProvider.get(), helperProvider.get());
  }

  public static StopInfoDataFactory create(Provider<LocalizedFormatter> localizedFormatterProvider,
      Provider<Resources> resourcesProvider, Provider<DistanceCalculator> utilProvider,
      Provider<ColorResolver> colorResolverProvider,
      Provider<ArrivalPredictionMapper> helperProvider) {
    return new StopInfoDataFactory(localizedFormatterProvider, resourcesProvider, utilProvider, colorResolverProvider, helperProvider);
  }

  // Parameter names such as state and prefs do not match their types; only the position in the
  // argument list decides which constructor argument each value fills.
  public static StopInfoPresenter2 newInstance(LocalizedFormatter state, Resources resources,
      DistanceCalculator util, ColorResolver prefs, ArrivalPredictionMapper helper) {
    return new StopInfoPresenter2(state, resources, util, prefs, helper);
  }
}
