/*
 * Supplies SearchLayout instances. On each get() call it resolves an activity, the drawable and
 * color helpers and a SearchAdapter from four providers, then passes them in that order through
 * newInstance to the SearchLayout constructor. create is a static wrapper around the constructor.
 */
package com.ixnonia.android.rider.dashboard.search;

import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.searchadapter.SearchAdapter;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchListFactory implements Factory<SearchLayout> {
  /**
   * The BaseActivity comes from a provider, so each SearchLayout is tied to whichever activity
   * instance the provider returns when get() runs.
   */
  private final Provider<BaseActivity> baseActivityProvider;

  private final Provider<DrawableUtils> resourceUtilsProvider;

  private final Provider<ColorResolver> colorUtilsProvider;

  private final Provider<SearchAdapter> searchAdapterProvider;

  public SearchListFactory(Provider<BaseActivity> baseActivityProvider,
      Provider<DrawableUtils> resourceUtilsProvider,
      Provider<ColorResolver> colorUtilsProvider,
      Provider<SearchAdapter> searchAdapterProvider) {
    this.baseActivityProvider = baseActivityProvider;
    this.resourceUtilsProvider = resourceUtilsProvider;
    this.colorUtilsProvider = colorUtilsProvider;
    this.searchAdapterProvider = searchAdapterProvider;
  }

  public static SearchListFactory create(Provider<BaseActivity> baseActivityProvider,
      Provider<DrawableUtils> resourceUtilsProvider,
      Provider<ColorResolver> colorUtilsProvider,
      Provider<SearchAdapter> searchAdapterProvider) {
    return new SearchListFactory(baseActivityProvider, resourceUtilsProvider, colorUtilsProvider, searchAdapterProvider);
  }

  public static SearchLayout newInstance(BaseActivity baseActivity, DrawableUtils resourceUtils,
      ColorResolver colorUtils, SearchAdapter searchAdapter) {
    return new SearchLayout(baseActivity, resourceUtils, colorUtils, searchAdapter);
  }

  @Override
  public SearchLayout get() {
    // Every call reads all four providers again and builds a new SearchLayout. A provider stored
    // as null only fails here.
    return newInstance(baseActivityProvider.get(), resourceUtilsProvider.get(), colorUtilsProvider.get(), searchAdapterProvider.get());
  }
}
