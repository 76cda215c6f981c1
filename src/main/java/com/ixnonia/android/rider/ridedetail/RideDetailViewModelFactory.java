package com.ixnonia.android.rider.ridedetail;

import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;
import com.ixnonia.android.rider.util.MarkerAnimator;

import javax.inject.Provider;

/**
 * Builds the RideDetailView that RideDetailHelperFactory passes to the presenter. Its BaseActivity
 * comes from baseProvider on every get(), so each view is tied to whatever activity that provider
 * returns at that moment.
 */
public final class RideDetailViewModelFactory implements dagger.internal.Factory<RideDetailView> {
  private final Provider<BaseActivity> baseProvider;

  private final Provider<ColorResolver> preferenceProvider;

  private final Provider<DrawableUtils> trackerProvider;

  private final Provider<MarkerAnimator> userSessionProvider;

  public RideDetailViewModelFactory(Provider<BaseActivity> baseProvider,
      Provider<ColorResolver> preferenceProvider, Provider<DrawableUtils> trackerProvider,
      Provider<MarkerAnimator> userSessionProvider) {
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
      Provider<MarkerAnimator> userSessionProvider) {
    return new RideDetailViewModelFactory(baseProvider, preferenceProvider, trackerProvider, userSessionProvider);
  }

  /**
   * userSession is the Interpolators instance and tracker the DrawableUtils. Keep the order of the
   * RideDetailView constructor.
   */
  public static RideDetailView newInstance(BaseActivity base, ColorResolver preferences,
      DrawableUtils tracker, MarkerAnimator userSession) {
    return new RideDetailView(base, preferences, tracker, userSession);
  }
}
