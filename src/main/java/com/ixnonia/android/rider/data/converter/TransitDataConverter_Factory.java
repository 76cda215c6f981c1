/*
 * Supplies TransitDataConverter instances, each built around the ColorResolver that the stored
 * provider returns when get() is called.
 */
package com.ixnonia.android.rider.data.converter;

import com.ixnonia.android.rider.util.ColorResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransitDataConverter_Factory implements Factory<TransitDataConverter> {
  private final Provider<ColorResolver> colorUtilsProvider;

  public TransitDataConverter_Factory(Provider<ColorResolver> colorUtilsProvider) {
    this.colorUtilsProvider = colorUtilsProvider;
  }

  public static TransitDataConverter_Factory create(
      Provider<ColorResolver> colorUtilsProvider) {
    return new TransitDataConverter_Factory(colorUtilsProvider);
  }

  public static TransitDataConverter newInstance(ColorResolver colorUtils) {
    return new TransitDataConverter(colorUtils);
  }

  @Override
  public TransitDataConverter get() {
    // Nothing is cached: every call reads the provider and constructs a new converter. A null
    // provider fails here.
    return newInstance(colorUtilsProvider.get());
  }
}
