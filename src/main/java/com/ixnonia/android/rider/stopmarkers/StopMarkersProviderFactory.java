/*
 * Wraps a StopMarkerTileProvider, built by StopMarkersContextFactory, and an icon cache into the
 * StopMarkerController that StopMarkersSchedulerFactory consumes. get resolves the tile provider
 * first and then the cache, and passes both to newInstance.
 */
package com.ixnonia.android.rider.stopmarkers;

import dagger.internal.Factory;

import com.ixnonia.android.rider.util.StopMarkerIconCache;

import javax.inject.Provider;

/**
 * Builds StopMarkerController. The tile provider and the controller each get a
 * StopMarkerIconCache from their own provider.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StopMarkersProviderFactory implements Factory<StopMarkerController> {
  // Resolving this provider may in turn resolve its own Context and icon cache before the
  // controller is made.
  private final Provider<StopMarkerTileProvider> stopMarkerTileProviderProvider;

  private final Provider<StopMarkerIconCache> utilProvider;

  public StopMarkersProviderFactory(Provider<StopMarkerTileProvider> stopMarkerTileProviderProvider,
      Provider<StopMarkerIconCache> utilProvider) {
    this.stopMarkerTileProviderProvider = stopMarkerTileProviderProvider;
    this.utilProvider = utilProvider;
  }

  @Override
  public StopMarkerController get() {
    return newInstance(stopMarkerTileProviderProvider.get(), utilProvider.get());
  }

  public static StopMarkersProviderFactory create(Provider<StopMarkerTileProvider> stopMarkerTileProviderProvider,
      Provider<StopMarkerIconCache> utilProvider) {
    return new StopMarkersProviderFactory(stopMarkerTileProviderProvider, utilProvider);
  }

  // The tile provider arrives under the parameter name context; it is not an Android Context.
  public static StopMarkerController newInstance(StopMarkerTileProvider context,
      StopMarkerIconCache util) {
    return new StopMarkerController(context, util);
  }
}
