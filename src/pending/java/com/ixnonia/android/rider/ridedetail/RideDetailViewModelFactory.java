package com.ixnonia.android.rider.ridedetail;

import Z9.g_2;

import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;
import com.ixnonia.android.rider.util.Interpolators;

import javax.inject.Provider;

/**
 * Builds the RideDetailView that RideDetailHelperFactory passes to the presenter. Its BaseActivity
 * comes from baseProvider on every get(), so each view is tied to whatever activity that provider
 * returns at that moment.
 */
public final class RideDetailViewModelFactory implements g_2 {
  private final Provider<BaseActivity> baseProvider;

  private final Provider<ColorResolver> preferenceProvider;

  private final Provider<DrawableUtils> trackerProvider;

  private final Provider<Interpolators> userSessionProvider;

  public RideDetailViewModelFactory(Provider<BaseActivity> baseProvider,
      Provider<ColorResolver> preferenceProvider, Provider<DrawableUtils> trackerProvider,
      Provider<Interpolators> userSessionProvider) {
    this.baseProvider = baseProvider;
    this.preferenceProvider = preferenceProvider;
    this.trackerProvider = trackerProvider;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public RideDetailView get() {
    return newInstance(baseProvider.get(), preferenceProvider.get(), trackerProvider.get(), userSessionProvider.get());
  }

  public static RideDetailViewModelFactory create(Provider<BaseActivity> baseProvider,
      Provider<ColorResolver> preferenceProvider, Provider<DrawableUtils> trackerProvider,
      Provider<Interpolators> userSessionProvider) {
    return new RideDetailViewModelFactory(baseProvider, preferenceProvider, trackerProvider, userSessionProvider);
  }

  /**
   * userSession is the Interpolators instance and tracker the DrawableUtils. Keep the order of the
   * RideDetailView constructor.
   */
  public static RideDetailView newInstance(BaseActivity base, ColorResolver preferences,
      DrawableUtils tracker, Interpolators userSession) {
    return new RideDetailView(base, preferences, tracker, userSession);
  }
}
