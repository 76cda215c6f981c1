/*
 * Creates a FavoriteButtonPresenter from the same model type that FavoriteButtonPresenter_Factory
 * produces; get() fetches one model and wraps it in a new presenter on each call.
 */
package com.ixnonia.android.rider.favoritebutton;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoriteButtonViewModel_Factory implements Factory<FavoriteButtonPresenter> {
  private final Provider<FavoriteButtonModel> favoriteButtonModelProvider;

  public FavoriteButtonViewModel_Factory(Provider<FavoriteButtonModel> favoriteButtonModelProvider) {
    this.favoriteButtonModelProvider = favoriteButtonModelProvider;
  }

  @Override
  public FavoriteButtonPresenter get() {
    // A model is requested on every get(), so two presenters share a model only if the provider
    // reuses one.
    return newInstance(favoriteButtonModelProvider.get());
  }

  public static FavoriteButtonViewModel_Factory create(
      Provider<FavoriteButtonModel> favoriteButtonModelProvider) {
    return new FavoriteButtonViewModel_Factory(favoriteButtonModelProvider);
  }

  public static FavoriteButtonPresenter newInstance(FavoriteButtonModel presenter) {
    return new FavoriteButtonPresenter(presenter);
  }
}
