/*
 * Builds the FeedbackView that FeedbackViewModel_Factory consumes, from an Android Activity, a
 * ColorResolver and DrawableUtils. Despite the class name it produces a view, not a view model or
 * a factory. get() reads the three providers, and newInstance calls the FeedbackView constructor
 * with them.
 */
package com.ixnonia.android.rider.feedback;

import dagger.internal.Factory;

import android.app.Activity;

import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.DrawableUtils;

import javax.inject.Provider;

public final class FeedbackViewModelFactory_Factory implements Factory<FeedbackView> {
  private final Provider<Activity> activityProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  private final Provider<DrawableUtils> drawableUtilsProvider;

  public FeedbackViewModelFactory_Factory(Provider<Activity> activityProvider,
      Provider<ColorResolver> colorResolverProvider,
      Provider<DrawableUtils> drawableUtilsProvider) {
    this.activityProvider = activityProvider;
    this.colorResolverProvider = colorResolverProvider;
    this.drawableUtilsProvider = drawableUtilsProvider;
  }

  @Override
  public FeedbackView get() {
    // Providers are read in the order activity, colors, drawables, and a new FeedbackView is made
    // on every call; views share an Activity only when the provider hands back the same one.
    return newInstance(activityProvider.get(), colorResolverProvider.get(), drawableUtilsProvider.get());
  }

  public static FeedbackViewModelFactory_Factory create(Provider<Activity> activityProvider,
      Provider<ColorResolver> colorResolverProvider,
      Provider<DrawableUtils> drawableUtilsProvider) {
    return new FeedbackViewModelFactory_Factory(activityProvider, colorResolverProvider, drawableUtilsProvider);
  }

  /**
   * The three arguments go to the FeedbackView constructor by position, so this order must match
   * it.
   */
  public static FeedbackView newInstance(Activity activity, ColorResolver colorResolver,
      DrawableUtils drawableUtils) {
    return new FeedbackView(activity, colorResolver, drawableUtils);
  }
}
