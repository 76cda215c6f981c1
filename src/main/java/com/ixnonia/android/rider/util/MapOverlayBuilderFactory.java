/*
 * Builds MapOverlayBuilder objects for Dagger from six providers: Context, ColorResolver,
 * MapBoundsCalculator, PathDecoder, GeoJsonReader and GeoJsonWriter. The constructor and create
 * only store the providers. get() resolves all six at call time and hands them to newInstance,
 * which forwards them in constructor order. Callers that already hold the dependencies can call
 * newInstance directly.
 */
package com.ixnonia.android.rider.util;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

import org.locationtech.jts.io.geojson.GeoJsonReader;
import org.locationtech.jts.io.geojson.GeoJsonWriter;

public final class MapOverlayBuilderFactory implements Factory<MapOverlayBuilder> {
  /**
   * Each field wraps one constructor dependency and is read only in get(); storing providers
   * rather than values defers resolution until an instance is requested.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  private final Provider<MapBoundsCalculator> boundsCalculatorProvider;

  private final Provider<PathDecoder> polylineDecoderProvider;

  private final Provider<GeoJsonReader> geoJsonReaderProvider;

  private final Provider<GeoJsonWriter> geoJsonWriterProvider;

  public MapOverlayBuilderFactory(Provider<Context> contextProvider,
      Provider<ColorResolver> colorResolverProvider,
      Provider<MapBoundsCalculator> boundsCalculatorProvider,
      Provider<PathDecoder> polylineDecoderProvider,
      Provider<GeoJsonReader> geoJsonReaderProvider,
      Provider<GeoJsonWriter> geoJsonWriterProvider) {
    this.contextProvider = contextProvider;
    this.colorResolverProvider = colorResolverProvider;
    this.boundsCalculatorProvider = boundsCalculatorProvider;
    this.polylineDecoderProvider = polylineDecoderProvider;
    this.geoJsonReaderProvider = geoJsonReaderProvider;
    this.geoJsonWriterProvider = geoJsonWriterProvider;
  }

  public static MapOverlayBuilderFactory create(Provider<Context> contextProvider,
      Provider<ColorResolver> colorResolverProvider,
      Provider<MapBoundsCalculator> boundsCalculatorProvider,
      Provider<PathDecoder> polylineDecoderProvider,
      Provider<GeoJsonReader> geoJsonReaderProvider,
      Provider<GeoJsonWriter> geoJsonWriterProvider) {
    // create just forwards to the constructor, so both entry points produce an identical factory.
    return new MapOverlayBuilderFactory(contextProvider, colorResolverProvider, boundsCalculatorProvider, polylineDecoderProvider, geoJsonReaderProvider, geoJsonWriterProvider);
  }

  public static MapOverlayBuilder newInstance(Context context, ColorResolver colorResolver,
      MapBoundsCalculator boundsCalculator, PathDecoder polylineDecoder,
      GeoJsonReader geoJsonReader, GeoJsonWriter geoJsonWriter) {
    // The arguments are passed in the exact parameter order of MapOverlayBuilder's constructor.
    // The six types are all distinct, so a swapped argument fails to compile rather than
    // miswiring.
    return new MapOverlayBuilder(context, colorResolver, boundsCalculator, polylineDecoder, geoJsonReader, geoJsonWriter);
  }

  @Override
  public MapOverlayBuilder get() {
    // Every call resolves all six providers and builds a new MapOverlayBuilder; this factory
    // itself does not cache the result.
    return newInstance(contextProvider.get(), colorResolverProvider.get(), boundsCalculatorProvider.get(), polylineDecoderProvider.get(), geoJsonReaderProvider.get(), geoJsonWriterProvider.get());
  }
}
