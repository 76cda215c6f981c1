/*
 * Builds StopAlertDialogHelper objects for Dagger from four providers: a WeakReference to a
 * Context, a LocalizedFormatter, a Navigator and a PreferencesRepository. get() resolves all four
 * at call time and passes them through newInstance to the helper constructor. The context arrives
 * wrapped in a WeakReference, which on its own does not keep that context from being garbage
 * collected.
 */
package com.ixnonia.android.rider.util;

import android.content.Context;

import java.lang.ref.WeakReference;

import preferences.PreferencesRepository;

import javax.inject.Provider;

public final class WeakContextFactory implements dagger.internal.Factory<StopAlertDialogHelper> {
  /**
   * The provider yields the WeakReference itself, not the Context, so the referent may already be
   * cleared by the time the helper reads it.
   */
  private final Provider<WeakReference<Context>> contextRefProvider;

  private final Provider<LocalizedFormatter> localizedFormatterProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public WeakContextFactory(Provider<WeakReference<Context>> contextRefProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider,
      Provider<Navigator> navigatorProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.contextRefProvider = contextRefProvider;
    this.localizedFormatterProvider = localizedFormatterProvider;
    this.navigatorProvider = navigatorProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  public static WeakContextFactory create(Provider<WeakReference<Context>> contextRefProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider,
      Provider<Navigator> navigatorProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new WeakContextFactory(contextRefProvider, localizedFormatterProvider, navigatorProvider, preferencesRepositoryProvider);
  }

  public static StopAlertDialogHelper newInstance(WeakReference<Context> contextRef,
      LocalizedFormatter eventTracker, Navigator activityController,
      PreferencesRepository apiConfig) {
    // The argument order matches the helper constructor: context reference, LocalizedFormatter,
    // Navigator, then PreferencesRepository.
    return new StopAlertDialogHelper(contextRef, eventTracker, activityController, apiConfig);
  }

  @Override
  public StopAlertDialogHelper get() {
    // All four providers are queried on each call, producing a new helper every time.
    return newInstance(contextRefProvider.get(), localizedFormatterProvider.get(), navigatorProvider.get(), preferencesRepositoryProvider.get());
  }
}
