package com.ixnonia.android.rider.stopinfo;

import dagger.internal.Factory;

import android.content.res.Resources;

import com.ixnonia.android.rider.util.ArrivalPredictionMapper;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DistanceCalculator;
import com.ixnonia.android.rider.util.LocalizedFormatter;

import javax.inject.Provider;

/**
 * Builds StopInfoPresenter2, which StopInfoStateFactory consumes. Field names do not reflect
 * types: stateProvider yields LocalizedFormatter and prefsProvider yields ColorResolver.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StopInfoDataFactory implements Factory<StopInfoPresenter2> {
  private final Provider<LocalizedFormatter> stateProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<DistanceCalculator> utilProvider;

  private final Provider<ColorResolver> prefsProvider;

  private final Provider<ArrivalPredictionMapper> helperProvider;

  public StopInfoDataFactory(Provider<LocalizedFormatter> stateProvider,
      Provider<Resources> resourcesProvider, Provider<DistanceCalculator> utilProvider,
      Provider<ColorResolver> prefsProvider,
      Provider<ArrivalPredictionMapper> helperProvider) {
    this.stateProvider = stateProvider;
    this.resourcesProvider = resourcesProvider;
    this.utilProvider = utilProvider;
    this.prefsProvider = prefsProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public StopInfoPresenter2 get() {
    // Each call builds a new presenter and fetches every input from its provider again, in
    // argument order.
    return newInstance(stateProvider.get(), resourcesProvider.get(), utilProvider.get(), prefsProvider.get(), helperProvider.get());
  }

  public static StopInfoDataFactory create(Provider<LocalizedFormatter> stateProvider,
      Provider<Resources> resourcesProvider, Provider<DistanceCalculator> utilProvider,
      Provider<ColorResolver> prefsProvider,
      Provider<ArrivalPredictionMapper> helperProvider) {
    return new StopInfoDataFactory(stateProvider, resourcesProvider, utilProvider, prefsProvider, helperProvider);
  }

  public static StopInfoPresenter2 newInstance(LocalizedFormatter state, Resources resources,
      DistanceCalculator util, ColorResolver prefs, ArrivalPredictionMapper helper) {
    return new StopInfoPresenter2(state, resources, util, prefs, helper);
  }
}
