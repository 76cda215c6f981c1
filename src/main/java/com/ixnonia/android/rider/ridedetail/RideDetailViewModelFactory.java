/*
 * Builds a RideDetailView from the current BaseActivity, a ColorResolver, DrawableUtils and a
 * MarkerAnimator. The constructor and create only store the four providers. get resolves them in
 * that order on every call and passes them to newInstance, which constructs a new view.
 */
package com.ixnonia.android.rider.ridedetail;

import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;
import com.ixnonia.android.rider.util.MarkerAnimator;

import javax.inject.Provider;

public final class RideDetailViewModelFactory implements dagger.internal.Factory<RideDetailView> {
  /**
   * The activity also arrives through a Provider. Each view is therefore built with whatever
   * BaseActivity the binding returns at the moment get runs.
   */
  private final Provider<BaseActivity> baseProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  private final Provider<DrawableUtils> drawableUtilsProvider;

  private final Provider<MarkerAnimator> markerAnimatorProvider;

  public RideDetailViewModelFactory(Provider<BaseActivity> baseProvider,
      Provider<ColorResolver> colorResolverProvider, Provider<DrawableUtils> drawableUtilsProvider,
      Provider<MarkerAnimator> markerAnimatorProvider) {
    this.baseProvider = baseProvider;
    this.colorResolverProvider = colorResolverProvider;
    this.drawableUtilsProvider = drawableUtilsProvider;
    this.markerAnimatorProvider = markerAnimatorProvider;
  }

  @Override
  public RideDetailView get() {
    // If an earlier provider throws, the later ones are never called and no view is built.
    return newInstance(baseProvider.get(), colorResolverProvider.get(), drawableUtilsProvider.get(), markerAnimatorProvider.get());
  }

  public static RideDetailViewModelFactory create(Provider<BaseActivity> baseProvider,
      Provider<ColorResolver> colorResolverProvider, Provider<DrawableUtils> drawableUtilsProvider,
      Provider<MarkerAnimator> markerAnimatorProvider) {
    return new RideDetailViewModelFactory(baseProvider, colorResolverProvider, drawableUtilsProvider, markerAnimatorProvider);
  }

  /**
   * The parameters preferences, tracker and userSession receive the ColorResolver, the
   * DrawableUtils and the MarkerAnimator. Position, not name, decides where each one lands in the
   * RideDetailView constructor.
   */
  public static RideDetailView newInstance(BaseActivity base, ColorResolver preferences,
      DrawableUtils tracker, MarkerAnimator userSession) {
    return new RideDetailView(base, preferences, tracker, userSession);
  }
}
