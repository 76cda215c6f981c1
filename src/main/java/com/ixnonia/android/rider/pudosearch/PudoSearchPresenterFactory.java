/*
 * Builds PudoSearchViewModel objects, which are the view model type that
 * PudoSearchControllerFactory passes into PudoSearchPresenter. Each get() call reads the six
 * stored providers once each and sends their values, in declaration order, through newInstance to
 * the view model constructor. Nothing is cached here, so each get() constructs a new view model.
 */
package com.ixnonia.android.rider.pudosearch;

import android.content.res.Resources;

import com.ixnonia.android.rider.room.dao.RecentSearchAgencyAddressesDao;
import com.ixnonia.android.rider.searchfetchers.fetchers.FetcherFactory;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;
import com.ixnonia.android.rider.util.LocalizedFormatter;

import javax.inject.Provider;

public final class PudoSearchPresenterFactory implements dagger.internal.Factory {
  /**
   * Supplies the fetcher factory; how fetchers are chosen lives in that class and not here.
   */
  private final Provider<FetcherFactory> fetcherFactoryProvider;

  /**
   * Supplies the DAO for recent agency-address searches; the view model receives the DAO object
   * itself, not the results of any query.
   */
  private final Provider<RecentSearchAgencyAddressesDao> recentAddressesDaoProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  private final Provider<LocalizedFormatter> localizedFormatterProvider;

  private final Provider<DrawableUtils> drawableUtilsProvider;

  /**
   * The Android Resources object is passed through unchanged, so strings and dimensions resolve
   * against whatever configuration it carries.
   */
  private final Provider<Resources> resourcesProvider;

  public PudoSearchPresenterFactory(Provider<FetcherFactory> fetcherFactoryProvider,
      Provider<RecentSearchAgencyAddressesDao> recentAddressesDaoProvider,
      Provider<ColorResolver> colorResolverProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider,
      Provider<DrawableUtils> drawableUtilsProvider, Provider<Resources> resourcesProvider) {
    this.fetcherFactoryProvider = fetcherFactoryProvider;
    this.recentAddressesDaoProvider = recentAddressesDaoProvider;
    this.colorResolverProvider = colorResolverProvider;
    this.localizedFormatterProvider = localizedFormatterProvider;
    this.drawableUtilsProvider = drawableUtilsProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static PudoSearchPresenterFactory create(Provider<FetcherFactory> fetcherFactoryProvider,
      Provider<RecentSearchAgencyAddressesDao> recentAddressesDaoProvider,
      Provider<ColorResolver> colorResolverProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider,
      Provider<DrawableUtils> drawableUtilsProvider, Provider<Resources> resourcesProvider) {
    return new PudoSearchPresenterFactory(fetcherFactoryProvider, recentAddressesDaoProvider, colorResolverProvider, localizedFormatterProvider, drawableUtilsProvider, resourcesProvider);
  }

  /**
   * A static path for building a view model from values already in hand, skipping the providers.
   */
  public static PudoSearchViewModel newInstance(FetcherFactory fetcherFactory,
      RecentSearchAgencyAddressesDao recentAddressesDao, ColorResolver colorResolver,
      LocalizedFormatter localizedFormatter, DrawableUtils drawableUtils, Resources resources) {
    return new PudoSearchViewModel(fetcherFactory, recentAddressesDao, colorResolver, localizedFormatter, drawableUtils, resources);
  }

  @Override
  public PudoSearchViewModel get() {
    // The providers are read in parameter order. If any get() throws, no view model is created and
    // the exception reaches the caller.
    return newInstance(fetcherFactoryProvider.get(), recentAddressesDaoProvider.get(), colorResolverProvider.get(), localizedFormatterProvider.get(), drawableUtilsProvider.get(), resourcesProvider.get());
  }
}
