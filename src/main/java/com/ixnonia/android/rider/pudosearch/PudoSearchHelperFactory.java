/*
 * Builds PudoSearchView instances: get() draws an activity, a color resolver and a drawable helper
 * from the stored providers and passes them through newInstance to the view constructor, so each
 * get() yields a separate view object.
 */
package com.ixnonia.android.rider.pudosearch;

import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;

import javax.inject.Provider;

public final class PudoSearchHelperFactory implements dagger.internal.Factory {
  /**
   * This is typed as BaseActivity, so the view is bound to whichever activity the provider
   * supplies at the moment get() runs.
   */
  private final Provider<BaseActivity> activityProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  private final Provider<DrawableUtils> drawableUtilsProvider;

  public PudoSearchHelperFactory(Provider<BaseActivity> activityProvider,
      Provider<ColorResolver> colorResolverProvider,
      Provider<DrawableUtils> drawableUtilsProvider) {
    this.activityProvider = activityProvider;
    this.colorResolverProvider = colorResolverProvider;
    this.drawableUtilsProvider = drawableUtilsProvider;
  }

  public static PudoSearchHelperFactory create(Provider<BaseActivity> activityProvider,
      Provider<ColorResolver> colorResolverProvider,
      Provider<DrawableUtils> drawableUtilsProvider) {
    return new PudoSearchHelperFactory(activityProvider, colorResolverProvider, drawableUtilsProvider);
  }

  public static PudoSearchView newInstance(BaseActivity activity, ColorResolver colorResolver,
      DrawableUtils drawableUtils) {
    return new PudoSearchView(activity, colorResolver, drawableUtils);
  }

  @Override
  public PudoSearchView get() {
    // Code that already holds these three values can also call newInstance directly.
    return newInstance(activityProvider.get(), colorResolverProvider.get(), drawableUtilsProvider.get());
  }
}
