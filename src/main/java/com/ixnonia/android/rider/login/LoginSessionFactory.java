package com.ixnonia.android.rider.login;

import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a new LoginView per get, bound to whatever BaseActivity the provider returns at that
 * moment.
 */
public final class LoginSessionFactory implements Factory<LoginView> {
  private final Provider<BaseActivity> baseProvider;

  private final Provider<ColorResolver> settingsProvider;

  private final Provider<DrawableUtils> resourceProvider;

  public LoginSessionFactory(Provider<BaseActivity> baseProvider,
      Provider<ColorResolver> settingsProvider, Provider<DrawableUtils> resourceProvider) {
    this.baseProvider = baseProvider;
    this.settingsProvider = settingsProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public LoginView get() {
    // Argument order must follow the LoginView constructor: activity, color resolver, drawable
    // utils.
    return newInstance(baseProvider.get(), settingsProvider.get(), resourceProvider.get());
  }

  public static LoginSessionFactory create(Provider<BaseActivity> baseProvider,
      Provider<ColorResolver> settingsProvider, Provider<DrawableUtils> resourceProvider) {
    return new LoginSessionFactory(baseProvider, settingsProvider, resourceProvider);
  }

  public static LoginView newInstance(BaseActivity base, ColorResolver settings,
      DrawableUtils resource) {
    return new LoginView(base, settings, resource);
  }
}
