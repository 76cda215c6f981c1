package com.ixnonia.android.rider.util;

import android.content.Context;

import javax.inject.Provider;

/**
 * Builds a MapOverlayBuilder from six providers; the argument order of newInstance matches the
 * constructor's parameter order.
 */
public final class MapOverlayBuilderFactory implements Z9.g_2 {
  private final Provider<Context> contextProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  private final Provider<MapBoundsCalculator> boundsCalculatorProvider;

  private final Provider<PathDecoder> polylineDecoderProvider;

  private final Provider<kc.a_2> geoJsonReaderProvider;

  private final Provider<kc.h_2> geoJsonWriterProvider;

  public MapOverlayBuilderFactory(Provider<Context> contextProvider,
      Provider<ColorResolver> colorResolverProvider,
      Provider<MapBoundsCalculator> boundsCalculatorProvider,
      Provider<PathDecoder> polylineDecoderProvider,
      Provider<kc.a_2> geoJsonReaderProvider,
      Provider<kc.h_2> geoJsonWriterProvider) {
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
      Provider<kc.a_2> geoJsonReaderProvider,
      Provider<kc.h_2> geoJsonWriterProvider) {
    return new MapOverlayBuilderFactory(contextProvider, colorResolverProvider, boundsCalculatorProvider, polylineDecoderProvider, geoJsonReaderProvider, geoJsonWriterProvider);
  }

  /**
   * Context, ColorResolver, MapBoundsCalculator, PathDecoder and the two kc types are all
   * distinct, so a swapped argument fails to compile.
   */
  public static MapOverlayBuilder newInstance(Context context, ColorResolver colorResolver,
      MapBoundsCalculator boundsCalculator, PathDecoder polylineDecoder,
      kc.a_2 geoJsonReader, kc.h_2 geoJsonWriter) {
    return new MapOverlayBuilder(context, colorResolver, boundsCalculator, polylineDecoder, geoJsonReader, geoJsonWriter);
  }

  @Override
  public MapOverlayBuilder get() {
    return newInstance(contextProvider.get(), colorResolverProvider.get(), boundsCalculatorProvider.get(), polylineDecoderProvider.get(), geoJsonReaderProvider.get(), geoJsonWriterProvider.get());
  }
}
