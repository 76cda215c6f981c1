/*
 * Builds the StopMarkersModel that StopMarkersSchedulerFactory passes to the markers presenter,
 * combining the stop-selection source, the distance calculator and Android Resources. The
 * providers are held unresolved until get, which queries each once per call and hands the three
 * values to newInstance.
 */
package com.ixnonia.android.rider.stopmarkers;

import dagger.internal.Factory;

import android.content.res.Resources;

import com.ixnonia.android.rider.sources.StopSelectionSource;
import com.ixnonia.android.rider.util.DistanceCalculator;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StopMarkersDataFactory implements Factory<StopMarkersModel> {
  // Named sourceProvider; it yields the StopSelectionSource, the first constructor argument.
  private final Provider<StopSelectionSource> sourceProvider;

  private final Provider<DistanceCalculator> utilProvider;

  private final Provider<Resources> resourcesProvider;

  public StopMarkersDataFactory(Provider<StopSelectionSource> sourceProvider,
      Provider<DistanceCalculator> utilProvider, Provider<Resources> resourcesProvider) {
    this.sourceProvider = sourceProvider;
    this.utilProvider = utilProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public StopMarkersModel get() {
    return newInstance(sourceProvider.get(), utilProvider.get(), resourcesProvider.get());
  }

  public static StopMarkersDataFactory create(Provider<StopSelectionSource> sourceProvider,
      Provider<DistanceCalculator> utilProvider, Provider<Resources> resourcesProvider) {
    return new StopMarkersDataFactory(sourceProvider, utilProvider, resourcesProvider);
  }

  // The argument order of source, calculator and resources must match the StopMarkersModel
  // constructor; only position links each value to its parameter.
  public static StopMarkersModel newInstance(StopSelectionSource source, DistanceCalculator util,
      Resources resources) {
    return new StopMarkersModel(source, util, resources);
  }
}
