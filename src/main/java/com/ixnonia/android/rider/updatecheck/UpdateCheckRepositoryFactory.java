package com.ixnonia.android.rider.updatecheck;

import com.ixnonia.android.rider.base.BaseActivity;
import com.ixnonia.android.rider.util.LocalizedFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the UpdateCheckView, despite the class name, from the hosting activity and the event
 * tracker.
 */
public final class UpdateCheckRepositoryFactory implements Factory<UpdateCheckView> {
  private final Provider<BaseActivity> activityProvider;

  private final Provider<LocalizedFormatter> eventTrackerProvider;

  public UpdateCheckRepositoryFactory(Provider<BaseActivity> activityProvider,
      Provider<LocalizedFormatter> eventTrackerProvider) {
    this.activityProvider = activityProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  public static UpdateCheckRepositoryFactory create(Provider<BaseActivity> activityProvider,
      Provider<LocalizedFormatter> eventTrackerProvider) {
    return new UpdateCheckRepositoryFactory(activityProvider, eventTrackerProvider);
  }

  public static UpdateCheckView newInstance(BaseActivity activity, LocalizedFormatter eventTracker) {
    return new UpdateCheckView(activity, eventTracker);
  }

  @Override
  public UpdateCheckView get() {
    // Arguments resolve in constructor order: the activity first, then the tracker.
    return newInstance(activityProvider.get(), eventTrackerProvider.get());
  }
}
