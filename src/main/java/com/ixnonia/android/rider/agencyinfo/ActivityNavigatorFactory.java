/*
 * Builds an AgencyInfoView from an Activity, a DrawableUtils and a ColorResolver, reading the
 * three providers in that order on each get() call and handing the values to newNavigator.
 */
package com.ixnonia.android.rider.agencyinfo;

import android.app.Activity;

import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityNavigatorFactory implements Factory<AgencyInfoView> {
  private final Provider<Activity> activityProvider;

  private final Provider<DrawableUtils> utilityProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  public ActivityNavigatorFactory(Provider<Activity> activityProvider,
      Provider<DrawableUtils> utilityProvider, Provider<ColorResolver> colorResolverProvider) {
    this.activityProvider = activityProvider;
    this.utilityProvider = utilityProvider;
    this.colorResolverProvider = colorResolverProvider;
  }

  @Override
  public AgencyInfoView get() {
    return newNavigator(activityProvider.get(), utilityProvider.get(), colorResolverProvider.get());
  }

  public static ActivityNavigatorFactory create(Provider<Activity> activityProvider,
      Provider<DrawableUtils> utilityProvider, Provider<ColorResolver> colorResolverProvider) {
    return new ActivityNavigatorFactory(activityProvider, utilityProvider, colorResolverProvider);
  }

  /**
   * Calls the AgencyInfoView constructor with the activity first, then DrawableUtils, then
   * ColorResolver; this is not the ColorResolver-then-DrawableUtils order that
   * AcknowledgementsSourceFactory uses, so keep it in step with this constructor alone.
   */
  public static AgencyInfoView newNavigator(Activity activity, DrawableUtils utility,
      ColorResolver locale) {
    return new AgencyInfoView(activity, utility, locale);
  }
}
