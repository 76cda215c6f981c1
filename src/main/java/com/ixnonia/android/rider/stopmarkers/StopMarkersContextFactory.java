/*
 * Makes the StopMarkerTileProvider from an Android Context and a StopMarkerIconCache.
 * StopMarkersProviderFactory then wraps the result in a StopMarkerController. get resolves both
 * providers on each call and delegates to newInstance.
 */
package com.ixnonia.android.rider.stopmarkers;

import dagger.internal.Factory;

import android.content.Context;

import com.ixnonia.android.rider.util.StopMarkerIconCache;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StopMarkersContextFactory implements Factory<StopMarkerTileProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<StopMarkerIconCache> utilProvider;

  public StopMarkersContextFactory(Provider<Context> contextProvider,
      Provider<StopMarkerIconCache> utilProvider) {
    this.contextProvider = contextProvider;
    this.utilProvider = utilProvider;
  }

  @Override
  public StopMarkerTileProvider get() {
    // Java evaluates arguments left to right, so the Context is resolved before the icon cache.
    return newInstance(contextProvider.get(), utilProvider.get());
  }

  public static StopMarkersContextFactory create(Provider<Context> contextProvider,
      Provider<StopMarkerIconCache> utilProvider) {
    return new StopMarkersContextFactory(contextProvider, utilProvider);
  }

  public static StopMarkerTileProvider newInstance(Context context, StopMarkerIconCache util) {
    return new StopMarkerTileProvider(context, util);
  }
}
