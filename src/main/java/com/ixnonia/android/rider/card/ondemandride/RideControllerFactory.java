/*
 * Produces OnDemandRideCardFormatter objects from a LocalizedFormatter, a DrawableUtils and a
 * ColorResolver, fetching each from its provider on every get call. RideViewModelFactory expects
 * the resulting formatter from one of its providers. A Dagger Factory is also a Provider, so an
 * instance of this class can serve there.
 */
package com.ixnonia.android.rider.card.ondemandride;

import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;
import com.ixnonia.android.rider.util.LocalizedFormatter;

import javax.inject.Provider;

public final class RideControllerFactory implements dagger.internal.Factory<OnDemandRideCardFormatter> {
  private final Provider<LocalizedFormatter> localizedFormatterProvider;

  private final Provider<DrawableUtils> drawableUtilsProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  public RideControllerFactory(Provider<LocalizedFormatter> localizedFormatterProvider,
      Provider<DrawableUtils> drawableUtilsProvider,
      Provider<ColorResolver> colorResolverProvider) {
    this.localizedFormatterProvider = localizedFormatterProvider;
    this.drawableUtilsProvider = drawableUtilsProvider;
    this.colorResolverProvider = colorResolverProvider;
  }

  @Override
  public OnDemandRideCardFormatter get() {
    // Provider lookups happen in argument order. A provider that throws stops the later ones from
    // being asked, and no formatter is built.
    return newInstance(localizedFormatterProvider.get(), drawableUtilsProvider.get(), colorResolverProvider.get());
  }

  public static RideControllerFactory create(Provider<LocalizedFormatter> localizedFormatterProvider,
      Provider<DrawableUtils> drawableUtilsProvider,
      Provider<ColorResolver> colorResolverProvider) {
    return new RideControllerFactory(localizedFormatterProvider, drawableUtilsProvider, colorResolverProvider);
  }

  public static OnDemandRideCardFormatter newInstance(LocalizedFormatter rideSettings,
      DrawableUtils fareEstimator, ColorResolver rideRepository) {
    return new OnDemandRideCardFormatter(rideSettings, fareEstimator, rideRepository);
  }
}
