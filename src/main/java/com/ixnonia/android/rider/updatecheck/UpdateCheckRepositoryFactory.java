/*
 * Supplies an UpdateCheckView for injection. Each get call pulls the current BaseActivity and
 * LocalizedFormatter from their providers and constructs a new view through newInstance, which can
 * also be called directly when both values are at hand.
 */
package com.ixnonia.android.rider.updatecheck;

import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.util.LocalizedFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the UpdateCheckView, despite the class name, from the hosting activity and the
 * localized formatter.
 */
public final class UpdateCheckRepositoryFactory implements Factory<UpdateCheckView> {
  private final Provider<BaseActivity> activityProvider;

  private final Provider<LocalizedFormatter> localizedFormatterProvider;

  /**
   * Stores both providers without resolving them.
   */
  public UpdateCheckRepositoryFactory(Provider<BaseActivity> activityProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider) {
    this.activityProvider = activityProvider;
    this.localizedFormatterProvider = localizedFormatterProvider;
  }

  public static UpdateCheckRepositoryFactory create(Provider<BaseActivity> activityProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider) {
    return new UpdateCheckRepositoryFactory(activityProvider, localizedFormatterProvider);
  }

  /**
   * The LocalizedFormatter parameter is named eventTracker and is passed unchanged as the second
   * constructor argument of UpdateCheckView.
   */
  public static UpdateCheckView newInstance(BaseActivity activity, LocalizedFormatter eventTracker) {
    return new UpdateCheckView(activity, eventTracker);
  }

  @Override
  public UpdateCheckView get() {
    // Arguments resolve in constructor order: the activity first, then the formatter.
    return newInstance(activityProvider.get(), localizedFormatterProvider.get());
  }
}
