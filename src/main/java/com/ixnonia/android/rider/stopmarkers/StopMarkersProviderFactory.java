package com.ixnonia.android.rider.stopmarkers;

import dagger.internal.Factory;

import com.ixnonia.android.rider.util.StopMarkerIconCache;

import javax.inject.Provider;

/**
 * Builds StopMarkerController. contextProvider yields a StopMarkerTileProvider, not a Context. The
 * tile provider and the controller each get a StopMarkerIconCache from their own provider.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StopMarkersProviderFactory implements Factory<StopMarkerController> {
  private final Provider<StopMarkerTileProvider> contextProvider;

  private final Provider<StopMarkerIconCache> utilProvider;

  public StopMarkersProviderFactory(Provider<StopMarkerTileProvider> contextProvider,
      Provider<StopMarkerIconCache> utilProvider) {
    this.contextProvider = contextProvider;
    this.utilProvider = utilProvider;
  }

  @Override
  public StopMarkerController get() {
    return newInstance(contextProvider.get(), utilProvider.get());
  }

  public static StopMarkersProviderFactory create(Provider<StopMarkerTileProvider> contextProvider,
      Provider<StopMarkerIconCache> utilProvider) {
    return new StopMarkersProviderFactory(contextProvider, utilProvider);
  }

  public static StopMarkerController newInstance(StopMarkerTileProvider context,
      StopMarkerIconCache util) {
    return new StopMarkerController(context, util);
  }
}
