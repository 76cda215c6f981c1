/*
 * Builds a TripOptionsView, not a repository, from the hosting BaseActivity, a ColorResolver and
 * DrawableUtils. get pulls one value from each of the three providers in that order and hands them
 * to newInstance, which calls the view's constructor, so every get call constructs a new view
 * object.
 */
package com.ixnonia.android.rider.tripplanner.tripoptions;

import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripOptionsRepositoryFactory implements Factory<TripOptionsView> {
  private final Provider<BaseActivity> activityProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  private final Provider<DrawableUtils> drawableUtilsProvider;

  /**
   * The providers are kept unresolved, so creating the factory does not yet require an activity.
   */
  public TripOptionsRepositoryFactory(Provider<BaseActivity> activityProvider,
      Provider<ColorResolver> colorResolverProvider,
      Provider<DrawableUtils> drawableUtilsProvider) {
    this.activityProvider = activityProvider;
    this.colorResolverProvider = colorResolverProvider;
    this.drawableUtilsProvider = drawableUtilsProvider;
  }

  public static TripOptionsRepositoryFactory create(Provider<BaseActivity> activityProvider,
      Provider<ColorResolver> colorResolverProvider,
      Provider<DrawableUtils> drawableUtilsProvider) {
    return new TripOptionsRepositoryFactory(activityProvider, colorResolverProvider, drawableUtilsProvider);
  }

  public static TripOptionsView newInstance(BaseActivity activity, ColorResolver colorResolver,
      DrawableUtils drawableUtils) {
    // Parameter order matches the TripOptionsView constructor.
    return new TripOptionsView(activity, colorResolver, drawableUtils);
  }

  @Override
  public TripOptionsView get() {
    return newInstance(activityProvider.get(), colorResolverProvider.get(), drawableUtilsProvider.get());
  }
}
