/*
 * Provides an AgencyPreferencesView built from a BaseActivity, a DrawableUtils and a
 * ColorResolver, each taken from its own provider when get is called. The static newInstance
 * builds the view from values passed in directly, and create only wraps the three providers.
 */
package com.ixnonia.android.rider.agencypreferences;

import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ControllerFactory implements Factory<AgencyPreferencesView> {
  private final Provider<BaseActivity> baseProvider;

  private final Provider<DrawableUtils> drawableUtilsProvider;

  private final Provider<ColorResolver> utilProvider;

  public ControllerFactory(Provider<BaseActivity> baseProvider,
      Provider<DrawableUtils> drawableUtilsProvider, Provider<ColorResolver> utilProvider) {
    this.baseProvider = baseProvider;
    this.drawableUtilsProvider = drawableUtilsProvider;
    this.utilProvider = utilProvider;
  }

  @Override
  public AgencyPreferencesView get() {
    return newInstance(baseProvider.get(), drawableUtilsProvider.get(), utilProvider.get());
  }

  public static ControllerFactory create(Provider<BaseActivity> baseProvider,
      Provider<DrawableUtils> drawableUtilsProvider, Provider<ColorResolver> utilProvider) {
    return new ControllerFactory(baseProvider, drawableUtilsProvider, utilProvider);
  }

  /**
   * The arguments go to the AgencyPreferencesView constructor in the order base, DrawableUtils,
   * ColorResolver. The parameter named controller is the DrawableUtils and util is the
   * ColorResolver.
   */
  public static AgencyPreferencesView newInstance(BaseActivity base, DrawableUtils controller,
      ColorResolver util) {
    return new AgencyPreferencesView(base, controller, util);
  }
}
