package com.ixnonia.android.rider.ridehistory;

import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;

import javax.inject.Provider;

/**
 * Builds the RideHistoryView from the activity, the adapter and two utilities. timerProvider
 * supplies the DrawableUtils and resourceProvider the ColorResolver.
 */
public final class HistoryViewModelFactory implements dagger.internal.Factory<RideHistoryView> {
  private final Provider<BaseActivity> baseProvider;

  private final Provider<RideHistoryAdapter> historyProvider;

  private final Provider<ColorResolver> resourceProvider;

  private final Provider<DrawableUtils> timerProvider;

  public HistoryViewModelFactory(Provider<BaseActivity> baseProvider,
      Provider<RideHistoryAdapter> historyProvider, Provider<ColorResolver> resourceProvider,
      Provider<DrawableUtils> timerProvider) {
    this.baseProvider = baseProvider;
    this.historyProvider = historyProvider;
    this.resourceProvider = resourceProvider;
    this.timerProvider = timerProvider;
  }

  @Override
  public RideHistoryView get() {
    // Each call asks the adapter provider again and wraps the result in a new view. Two views
    // share an adapter only if that provider hands back the same instance.
    return newInstance(baseProvider.get(), historyProvider.get(), resourceProvider.get(), timerProvider.get());
  }

  public static HistoryViewModelFactory create(Provider<BaseActivity> baseProvider,
      Provider<RideHistoryAdapter> historyProvider, Provider<ColorResolver> resourceProvider,
      Provider<DrawableUtils> timerProvider) {
    return new HistoryViewModelFactory(baseProvider, historyProvider, resourceProvider, timerProvider);
  }

  public static RideHistoryView newInstance(BaseActivity base, RideHistoryAdapter adapter,
      ColorResolver colorResolver, DrawableUtils drawableUtils) {
    return new RideHistoryView(base, adapter, colorResolver, drawableUtils);
  }
}
