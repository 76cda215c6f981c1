package com.ixnonia.android.rider.acknowledgements;

import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces an AcknowledgementsRepository from a BaseActivity, a ColorResolver and a DrawableUtils,
 * passed in that order.
 */
public final class AcknowledgementsSourceFactory implements Factory<AcknowledgementsRepository> {
  private final Provider<BaseActivity> settingsProvider;

  private final Provider<ColorResolver> localeProvider;

  private final Provider<DrawableUtils> utilityProvider;

  public AcknowledgementsSourceFactory(Provider<BaseActivity> settingsProvider,
      Provider<ColorResolver> localeProvider, Provider<DrawableUtils> utilityProvider) {
    this.settingsProvider = settingsProvider;
    this.localeProvider = localeProvider;
    this.utilityProvider = utilityProvider;
  }

  @Override
  public AcknowledgementsRepository get() {
    // Every get() builds a separate repository; callers share one only if a scoped provider
    // upstream returns the same instance.
    return newRepository(settingsProvider.get(), localeProvider.get(), utilityProvider.get());
  }

  public static AcknowledgementsSourceFactory create(Provider<BaseActivity> settingsProvider,
      Provider<ColorResolver> localeProvider, Provider<DrawableUtils> utilityProvider) {
    return new AcknowledgementsSourceFactory(settingsProvider, localeProvider, utilityProvider);
  }

  /**
   * Builds the repository from ready values. get() routes through here, so both paths construct it
   * the same way.
   */
  public static AcknowledgementsRepository newRepository(BaseActivity settings, ColorResolver locale,
      DrawableUtils utility) {
    return new AcknowledgementsRepository(settings, locale, utility);
  }
}
