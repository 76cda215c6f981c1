/*
 * Resolves four providers each time get is called: the activity, the RideHistoryAdapter, a
 * ColorResolver and DrawableUtils. It passes them in that order to newInstance, which constructs a
 * new RideHistoryView. The constructor and create only keep the providers, so the activity is not
 * fetched until a view is requested.
 */
package com.ixnonia.android.rider.ridehistory;

import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;

import javax.inject.Provider;

/**
 * Builds the RideHistoryView from the activity, the adapter and two utilities.
 */
public final class HistoryViewModelFactory implements dagger.internal.Factory<RideHistoryView> {
  private final Provider<BaseActivity> baseProvider;

  /**
   * Yields the RideHistoryAdapter that the view receives as its second argument.
   */
  private final Provider<RideHistoryAdapter> historyProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  private final Provider<DrawableUtils> drawableUtilsProvider;

  public HistoryViewModelFactory(Provider<BaseActivity> baseProvider,
      Provider<RideHistoryAdapter> historyProvider, Provider<ColorResolver> colorResolverProvider,
      Provider<DrawableUtils> drawableUtilsProvider) {
    this.baseProvider = baseProvider;
    this.historyProvider = historyProvider;
    this.colorResolverProvider = colorResolverProvider;
    this.drawableUtilsProvider = drawableUtilsProvider;
  }

  @Override
  public RideHistoryView get() {
    // The argument order matches newInstance, from the activity first to drawableUtils last. If
    // any provider throws, the later ones are not called and no view is built.
    return newInstance(baseProvider.get(), historyProvider.get(), colorResolverProvider.get(), drawableUtilsProvider.get());
  }

  public static HistoryViewModelFactory create(Provider<BaseActivity> baseProvider,
      Provider<RideHistoryAdapter> historyProvider, Provider<ColorResolver> colorResolverProvider,
      Provider<DrawableUtils> drawableUtilsProvider) {
    return new HistoryViewModelFactory(baseProvider, historyProvider, colorResolverProvider, drawableUtilsProvider);
  }

  public static RideHistoryView newInstance(BaseActivity base, RideHistoryAdapter adapter,
      ColorResolver colorResolver, DrawableUtils drawableUtils) {
    return new RideHistoryView(base, adapter, colorResolver, drawableUtils);
  }
}
