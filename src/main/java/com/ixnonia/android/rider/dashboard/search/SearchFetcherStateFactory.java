/*
 * Supplies SearchResultsMapper instances. Five providers, including the Android Resources, are
 * held from construction and resolved again on each get() call. Their values are handed in a fixed
 * order to newInstance, which calls the SearchResultsMapper constructor. create wraps the
 * constructor, and newInstance serves callers that already hold the five objects.
 */
package com.ixnonia.android.rider.dashboard.search;

import android.content.res.Resources;

import com.ixnonia.android.rider.searchfetchers.fetchers.FetcherFactory;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;
import com.ixnonia.android.rider.util.LocalizedFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces a SearchResultsMapper. stringUtilsProvider supplies the LocalizedFormatter,
 * colorUtilsProvider the ColorResolver and resourceUtilsProvider the DrawableUtils.
 */
public final class SearchFetcherStateFactory implements Factory<SearchResultsMapper> {
  private final Provider<FetcherFactory> fetcherFactoryProvider;

  private final Provider<LocalizedFormatter> stringUtilsProvider;

  private final Provider<ColorResolver> colorUtilsProvider;

  private final Provider<DrawableUtils> resourceUtilsProvider;

  /**
   * Resources comes through a provider like the other dependencies, so the mapper receives
   * whatever Resources object the graph binds at the moment get() runs.
   */
  private final Provider<Resources> resourcesProvider;

  public SearchFetcherStateFactory(Provider<FetcherFactory> fetcherFactoryProvider,
      Provider<LocalizedFormatter> stringUtilsProvider,
      Provider<ColorResolver> colorUtilsProvider,
      Provider<DrawableUtils> resourceUtilsProvider,
      Provider<Resources> resourcesProvider) {
    this.fetcherFactoryProvider = fetcherFactoryProvider;
    this.stringUtilsProvider = stringUtilsProvider;
    this.colorUtilsProvider = colorUtilsProvider;
    this.resourceUtilsProvider = resourceUtilsProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static SearchFetcherStateFactory create(
      Provider<FetcherFactory> fetcherFactoryProvider,
      Provider<LocalizedFormatter> stringUtilsProvider,
      Provider<ColorResolver> colorUtilsProvider,
      Provider<DrawableUtils> resourceUtilsProvider, Provider<Resources> resourcesProvider) {
    return new SearchFetcherStateFactory(fetcherFactoryProvider, stringUtilsProvider, colorUtilsProvider, resourceUtilsProvider, resourcesProvider);
  }

  /**
   * The first parameter, searchFetcher, is the FetcherFactory. The order here must match the
   * SearchResultsMapper constructor, because arguments are passed by position.
   */
  public static SearchResultsMapper newInstance(FetcherFactory searchFetcher,
      LocalizedFormatter stringUtils, ColorResolver colorUtils, DrawableUtils resourceUtils,
      Resources resources) {
    return new SearchResultsMapper(searchFetcher, stringUtils, colorUtils, resourceUtils, resources);
  }

  @Override
  public SearchResultsMapper get() {
    // Each provider is queried once per call, left to right, and a new mapper is built every time;
    // this class caches nothing.
    return newInstance(fetcherFactoryProvider.get(), stringUtilsProvider.get(), colorUtilsProvider.get(), resourceUtilsProvider.get(), resourcesProvider.get());
  }
}
