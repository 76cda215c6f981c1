/*
 * Builds an AcknowledgementsRepository from the current BaseActivity, a ColorResolver and a
 * DrawableUtils. get() reads the three providers left to right on every call and hands the results
 * to newRepository, which calls the constructor. create only stores the providers, so none of them
 * runs before get().
 */
package com.ixnonia.android.rider.acknowledgements;

import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AcknowledgementsSourceFactory implements Factory<AcknowledgementsRepository> {
  private final Provider<BaseActivity> baseActivityProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  private final Provider<DrawableUtils> utilityProvider;

  public AcknowledgementsSourceFactory(Provider<BaseActivity> baseActivityProvider,
      Provider<ColorResolver> colorResolverProvider, Provider<DrawableUtils> utilityProvider) {
    this.baseActivityProvider = baseActivityProvider;
    this.colorResolverProvider = colorResolverProvider;
    this.utilityProvider = utilityProvider;
  }

  @Override
  public AcknowledgementsRepository get() {
    return newRepository(baseActivityProvider.get(), colorResolverProvider.get(), utilityProvider.get());
  }

  public static AcknowledgementsSourceFactory create(Provider<BaseActivity> baseActivityProvider,
      Provider<ColorResolver> colorResolverProvider, Provider<DrawableUtils> utilityProvider) {
    return new AcknowledgementsSourceFactory(baseActivityProvider, colorResolverProvider, utilityProvider);
  }

  /**
   * The BaseActivity arrives as settings and the ColorResolver as locale. This puts ColorResolver
   * before DrawableUtils, the reverse of ActivityNavigatorFactory, so check the constructor when
   * editing either one.
   */
  public static AcknowledgementsRepository newRepository(BaseActivity settings, ColorResolver locale,
      DrawableUtils utility) {
    return new AcknowledgementsRepository(settings, locale, utility);
  }
}
