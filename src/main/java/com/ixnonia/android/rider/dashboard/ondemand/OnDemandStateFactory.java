/*
 * Builds the OnDemandDashboardViewModel from ten collaborators: Android Resources, the card item
 * source and card factory, the agency address and regions caches, a formatter, a map bounds
 * calculator, a color resolver, the stop marker icon cache and drawable helpers. The constructor
 * and create() only store providers. Nothing is resolved until get(), which resolves all ten in
 * declaration order and passes them to newInstance. Every get() constructs a new view model, while
 * the collaborators it receives may be shared or fresh depending on each provider's binding. The
 * result is the type OnDemandFactory consumes as its state input.
 */
package com.ixnonia.android.rider.dashboard.ondemand;

import android.content.res.Resources;

import com.ixnonia.android.rider.card.ondemand.OnDemandCardFactory;
import com.ixnonia.android.rider.sources.AgencyAddressCache;
import com.ixnonia.android.rider.sources.OnDemandCardItemsSource;
import com.ixnonia.android.rider.sources.RegionsCache;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;
import com.ixnonia.android.rider.util.LocalizedFormatter;
import com.ixnonia.android.rider.util.MapBoundsCalculator;
import com.ixnonia.android.rider.util.StopMarkerIconCache;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OnDemandStateFactory implements Factory<OnDemandDashboardViewModel> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<OnDemandCardItemsSource> cardItemsSourceProvider;

  private final Provider<OnDemandCardFactory> cardFactoryProvider;

  private final Provider<AgencyAddressCache> addressCacheProvider;

  private final Provider<RegionsCache> regionsCacheProvider;

  private final Provider<LocalizedFormatter> formatterProvider;

  private final Provider<MapBoundsCalculator> boundsCalculatorProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  private final Provider<StopMarkerIconCache> stopMarkerIconCacheProvider;

  private final Provider<DrawableUtils> drawableUtilsProvider;

  /**
   * Only stores providers, so building the factory creates none of the caches, sources or helpers.
   */
  public OnDemandStateFactory(Provider<Resources> resourcesProvider,
      Provider<OnDemandCardItemsSource> cardItemsSourceProvider,
      Provider<OnDemandCardFactory> cardFactoryProvider,
      Provider<AgencyAddressCache> addressCacheProvider,
      Provider<RegionsCache> regionsCacheProvider, Provider<LocalizedFormatter> formatterProvider,
      Provider<MapBoundsCalculator> boundsCalculatorProvider,
      Provider<ColorResolver> colorResolverProvider,
      Provider<StopMarkerIconCache> stopMarkerIconCacheProvider,
      Provider<DrawableUtils> drawableUtilsProvider) {
    this.resourcesProvider = resourcesProvider;
    this.cardItemsSourceProvider = cardItemsSourceProvider;
    this.cardFactoryProvider = cardFactoryProvider;
    this.addressCacheProvider = addressCacheProvider;
    this.regionsCacheProvider = regionsCacheProvider;
    this.formatterProvider = formatterProvider;
    this.boundsCalculatorProvider = boundsCalculatorProvider;
    this.colorResolverProvider = colorResolverProvider;
    this.stopMarkerIconCacheProvider = stopMarkerIconCacheProvider;
    this.drawableUtilsProvider = drawableUtilsProvider;
  }

  /**
   * Because all ten parameter types differ, passing two providers in the wrong order fails to
   * compile rather than miswiring silently.
   */
  public static OnDemandStateFactory create(Provider<Resources> resourcesProvider,
      Provider<OnDemandCardItemsSource> cardItemsSourceProvider,
      Provider<OnDemandCardFactory> cardFactoryProvider,
      Provider<AgencyAddressCache> addressCacheProvider,
      Provider<RegionsCache> regionsCacheProvider, Provider<LocalizedFormatter> formatterProvider,
      Provider<MapBoundsCalculator> boundsCalculatorProvider,
      Provider<ColorResolver> colorResolverProvider,
      Provider<StopMarkerIconCache> stopMarkerIconCacheProvider,
      Provider<DrawableUtils> drawableUtilsProvider) {
    return new OnDemandStateFactory(resourcesProvider, cardItemsSourceProvider, cardFactoryProvider, addressCacheProvider, regionsCacheProvider, formatterProvider, boundsCalculatorProvider, colorResolverProvider, stopMarkerIconCacheProvider, drawableUtilsProvider);
  }

  @Override
  public OnDemandDashboardViewModel get() {
    // Resolves the providers left to right, from resources through drawableUtils. If a provider
    // throws partway, the instances already resolved are discarded and no view model is created.
    return newInstance(resourcesProvider.get(), cardItemsSourceProvider.get(), cardFactoryProvider.get(), addressCacheProvider.get(), regionsCacheProvider.get(), formatterProvider.get(), boundsCalculatorProvider.get(), colorResolverProvider.get(), stopMarkerIconCacheProvider.get(), drawableUtilsProvider.get());
  }

  /**
   * Lets callers build the view model from ready instances, with no providers involved; the
   * argument order matches the view model's constructor one-to-one.
   */
  public static OnDemandDashboardViewModel newInstance(Resources resources,
      OnDemandCardItemsSource cardItemsSource, OnDemandCardFactory cardFactory,
      AgencyAddressCache addressCache, RegionsCache regionsCache, LocalizedFormatter formatter,
      MapBoundsCalculator boundsCalculator, ColorResolver colorResolver,
      StopMarkerIconCache stopMarkerIconCache, DrawableUtils drawableUtils) {
    return new OnDemandDashboardViewModel(resources, cardItemsSource, cardFactory, addressCache, regionsCache, formatter, boundsCalculator, colorResolver, stopMarkerIconCache, drawableUtils);
  }
}
