/*
 * Produces a LoginView from a base activity, a color resolver and drawable utils. Each is read
 * once from its provider per get call and passed by position to the LoginView constructor through
 * newInstance. The static create and newInstance let callers build the factory or the view without
 * an existing instance.
 */
package com.ixnonia.android.rider.login;

import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginSessionFactory implements Factory<LoginView> {
  private final Provider<BaseActivity> baseProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  private final Provider<DrawableUtils> drawableUtilsProvider;

  public LoginSessionFactory(Provider<BaseActivity> baseProvider,
      Provider<ColorResolver> colorResolverProvider, Provider<DrawableUtils> drawableUtilsProvider) {
    this.baseProvider = baseProvider;
    this.colorResolverProvider = colorResolverProvider;
    this.drawableUtilsProvider = drawableUtilsProvider;
  }

  @Override
  public LoginView get() {
    return newInstance(baseProvider.get(), colorResolverProvider.get(), drawableUtilsProvider.get());
  }

  public static LoginSessionFactory create(Provider<BaseActivity> baseProvider,
      Provider<ColorResolver> colorResolverProvider, Provider<DrawableUtils> drawableUtilsProvider) {
    return new LoginSessionFactory(baseProvider, colorResolverProvider, drawableUtilsProvider);
  }

  /**
   * The names settings and resource are only labels: the second argument is the ColorResolver and
   * the third is the DrawableUtils, in that order.
   */
  public static LoginView newInstance(BaseActivity base, ColorResolver settings,
      DrawableUtils resource) {
    return new LoginView(base, settings, resource);
  }
}
