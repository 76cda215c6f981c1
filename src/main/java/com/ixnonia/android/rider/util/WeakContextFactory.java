package com.ixnonia.android.rider.util;

import android.content.Context;

import java.lang.ref.WeakReference;

import preferences.PreferencesRepository;

import javax.inject.Provider;

public final class WeakContextFactory implements dagger.internal.Factory<StopAlertDialogHelper> {
  /**
   * The Context reaches StopAlertDialogHelper wrapped in a WeakReference, which on its own does
   * not keep the Context from being garbage collected.
   */
  private final Provider<WeakReference<Context>> contextRefProvider;

  /**
   * eventTrackerProvider supplies a LocalizedFormatter and activityControllerProvider a Navigator,
   * matching the newInstance parameters.
   */
  private final Provider<LocalizedFormatter> eventTrackerProvider;

  private final Provider<Navigator> activityControllerProvider;

  private final Provider<PreferencesRepository> apiConfigProvider;

  public WeakContextFactory(Provider<WeakReference<Context>> contextRefProvider,
      Provider<LocalizedFormatter> eventTrackerProvider,
      Provider<Navigator> activityControllerProvider,
      Provider<PreferencesRepository> apiConfigProvider) {
    this.contextRefProvider = contextRefProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.activityControllerProvider = activityControllerProvider;
    this.apiConfigProvider = apiConfigProvider;
  }

  public static WeakContextFactory create(Provider<WeakReference<Context>> contextRefProvider,
      Provider<LocalizedFormatter> eventTrackerProvider,
      Provider<Navigator> activityControllerProvider,
      Provider<PreferencesRepository> apiConfigProvider) {
    return new WeakContextFactory(contextRefProvider, eventTrackerProvider, activityControllerProvider, apiConfigProvider);
  }

  public static StopAlertDialogHelper newInstance(WeakReference<Context> contextRef,
      LocalizedFormatter eventTracker, Navigator activityController,
      PreferencesRepository apiConfig) {
    return new StopAlertDialogHelper(contextRef, eventTracker, activityController, apiConfig);
  }

  @Override
  public StopAlertDialogHelper get() {
    return newInstance(contextRefProvider.get(), eventTrackerProvider.get(), activityControllerProvider.get(), apiConfigProvider.get());
  }
}
