/*
 * Builds RideConfigView instances from an activity, a color resolver and a drawable helper. get()
 * reads the three providers in that order and newInstance calls the view constructor, so each call
 * yields a new view. RideConfigPresenterFactory takes a view of this type.
 */
package com.ixnonia.android.rider.rideconfig;

import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;

import javax.inject.Provider;

public final class RideConfigViewModelFactory implements dagger.internal.Factory {
  /**
   * The view is tied to whatever activity this provider returns when get() runs, not to one fixed
   * when the factory was built.
   */
  private final Provider<BaseActivity> activityProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  private final Provider<DrawableUtils> drawableUtilsProvider;

  public RideConfigViewModelFactory(Provider<BaseActivity> activityProvider,
      Provider<ColorResolver> colorResolverProvider,
      Provider<DrawableUtils> drawableUtilsProvider) {
    this.activityProvider = activityProvider;
    this.colorResolverProvider = colorResolverProvider;
    this.drawableUtilsProvider = drawableUtilsProvider;
  }

  public static RideConfigViewModelFactory create(Provider<BaseActivity> activityProvider,
      Provider<ColorResolver> colorResolverProvider,
      Provider<DrawableUtils> drawableUtilsProvider) {
    return new RideConfigViewModelFactory(activityProvider, colorResolverProvider, drawableUtilsProvider);
  }

  public static RideConfigView newInstance(BaseActivity activity, ColorResolver colorResolver,
      DrawableUtils drawableUtils) {
    return new RideConfigView(activity, colorResolver, drawableUtils);
  }

  @Override
  public RideConfigView get() {
    // There is no caching, so two get() calls create two distinct views.
    return newInstance(activityProvider.get(), colorResolverProvider.get(), drawableUtilsProvider.get());
  }
}
