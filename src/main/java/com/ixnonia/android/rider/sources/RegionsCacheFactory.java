/*
 * Builds RegionsCache objects from an IxnoniaApi and a MapOverlayBuilder, and both providers are
 * resolved on each get() call. create() only stores the providers.
 */
package com.ixnonia.android.rider.sources;

import com.ixnonia.android.rider.util.MapOverlayBuilder;

import translocapi.IxnoniaApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RegionsCacheFactory implements Factory<RegionsCache> {
  private final Provider<IxnoniaApi> ixnoniaApiProvider;

  /**
   * The MapOverlayBuilder reaches the cache unchanged, and the factory never configures it.
   */
  private final Provider<MapOverlayBuilder> mapOverlayBuilderProvider;

  public RegionsCacheFactory(Provider<IxnoniaApi> ixnoniaApiProvider,
      Provider<MapOverlayBuilder> mapOverlayBuilderProvider) {
    this.ixnoniaApiProvider = ixnoniaApiProvider;
    this.mapOverlayBuilderProvider = mapOverlayBuilderProvider;
  }

  @Override
  public RegionsCache get() {
    return newInstance(ixnoniaApiProvider.get(), mapOverlayBuilderProvider.get());
  }

  public static RegionsCacheFactory create(Provider<IxnoniaApi> ixnoniaApiProvider,
      Provider<MapOverlayBuilder> mapOverlayBuilderProvider) {
    return new RegionsCacheFactory(ixnoniaApiProvider, mapOverlayBuilderProvider);
  }

  public static RegionsCache newInstance(IxnoniaApi ixnoniaApi,
      MapOverlayBuilder mapOverlayBuilder) {
    // The only constructor call, shared by get() and by callers that already hold both
    // dependencies.
    return new RegionsCache(ixnoniaApi, mapOverlayBuilder);
  }
}
