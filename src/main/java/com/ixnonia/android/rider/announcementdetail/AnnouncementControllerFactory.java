/*
 * Provides an AnnouncementDetailView built from a BaseActivity, a ColorResolver and a
 * DrawableUtils, each taken from its own provider when get runs. Unlike the agencypreferences
 * ControllerFactory, the ColorResolver comes second and DrawableUtils third, matching this view's
 * constructor.
 */
package com.ixnonia.android.rider.announcementdetail;

import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnnouncementControllerFactory implements Factory<AnnouncementDetailView> {
  private final Provider<BaseActivity> baseProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  private final Provider<DrawableUtils> utilProvider;

  public AnnouncementControllerFactory(Provider<BaseActivity> baseProvider,
      Provider<ColorResolver> colorResolverProvider, Provider<DrawableUtils> utilProvider) {
    this.baseProvider = baseProvider;
    this.colorResolverProvider = colorResolverProvider;
    this.utilProvider = utilProvider;
  }

  @Override
  public AnnouncementDetailView get() {
    return newInstance(baseProvider.get(), colorResolverProvider.get(), utilProvider.get());
  }

  public static AnnouncementControllerFactory create(Provider<BaseActivity> baseProvider,
      Provider<ColorResolver> colorResolverProvider, Provider<DrawableUtils> utilProvider) {
    return new AnnouncementControllerFactory(baseProvider, colorResolverProvider, utilProvider);
  }

  /**
   * The parameter named presenter is the ColorResolver and util is the DrawableUtils. They are
   * passed on in that order, so the constructor receives base, ColorResolver, DrawableUtils.
   */
  public static AnnouncementDetailView newInstance(BaseActivity base, ColorResolver presenter,
      DrawableUtils util) {
    return new AnnouncementDetailView(base, presenter, util);
  }
}
