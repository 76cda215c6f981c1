package com.ixnonia.android.rider.favoritebutton;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Wraps a FavoriteButtonModel in a new FeedbackButtonPresenter on every get(). The model is
 * fetched from the provider each time.
 */
public final class FavoriteButtonViewModel_Factory implements Factory<FavoriteButtonPresenter> {
  private final Provider<FavoriteButtonModel> presenterProvider;

  public FavoriteButtonViewModel_Factory(Provider<FavoriteButtonModel> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public FavoriteButtonPresenter get() {
    return newInstance(presenterProvider.get());
  }

  public static FavoriteButtonViewModel_Factory create(
      Provider<FavoriteButtonModel> presenterProvider) {
    return new FavoriteButtonViewModel_Factory(presenterProvider);
  }

  public static FavoriteButtonPresenter newInstance(FavoriteButtonModel presenter) {
    return new FavoriteButtonPresenter(presenter);
  }
}
