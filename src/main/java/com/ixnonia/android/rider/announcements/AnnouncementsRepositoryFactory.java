/*
 * Supplies AnnouncementsView instances built from an activity, a color resolver and drawable
 * utilities. get() reads one value from each stored provider and passes them to newInstance, which
 * calls the AnnouncementsView constructor in that same order. The providers are read only inside
 * get(), so nothing is created while the factory itself is built.
 */
package com.ixnonia.android.rider.announcements;

import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;

import javax.inject.Provider;

public final class AnnouncementsRepositoryFactory implements dagger.internal.Factory<AnnouncementsView> {
  private final Provider<BaseActivity> activityProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  private final Provider<DrawableUtils> drawableUtilsProvider;

  public AnnouncementsRepositoryFactory(Provider<BaseActivity> activityProvider,
      Provider<ColorResolver> colorResolverProvider, Provider<DrawableUtils> drawableUtilsProvider) {
    this.activityProvider = activityProvider;
    this.colorResolverProvider = colorResolverProvider;
    this.drawableUtilsProvider = drawableUtilsProvider;
  }

  @Override
  public AnnouncementsView get() {
    return newInstance(activityProvider.get(), colorResolverProvider.get(), drawableUtilsProvider.get());
  }

  public static AnnouncementsRepositoryFactory create(Provider<BaseActivity> activityProvider,
      Provider<ColorResolver> colorResolverProvider,
      Provider<DrawableUtils> drawableUtilsProvider) {
    return new AnnouncementsRepositoryFactory(activityProvider, colorResolverProvider, drawableUtilsProvider);
  }

  /**
   * Static entry point that skips the providers and builds the view from parts the caller already
   * holds.
   */
  public static AnnouncementsView newInstance(BaseActivity activity, ColorResolver colorResolver,
      DrawableUtils drawableUtils) {
    return new AnnouncementsView(activity, colorResolver, drawableUtils);
  }
}
