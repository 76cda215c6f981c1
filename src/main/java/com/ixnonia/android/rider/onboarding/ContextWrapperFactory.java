/*
 * Yields an OnboardingDialogHelper from a weakly held context and a LocalizedFormatter. Because
 * the context arrives as a WeakReference, the helper does not by itself keep it alive. Its get may
 * therefore return null once the context has been collected.
 */
package com.ixnonia.android.rider.onboarding;

import android.content.Context;

import com.ixnonia.android.rider.util.LocalizedFormatter;

import dagger.internal.Factory;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

public final class ContextWrapperFactory implements Factory<OnboardingDialogHelper> {
  private final Provider<WeakReference<Context>> contextProvider;

  private final Provider<LocalizedFormatter> localizedFormatterProvider;

  public ContextWrapperFactory(Provider<WeakReference<Context>> contextProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider) {
    this.contextProvider = contextProvider;
    this.localizedFormatterProvider = localizedFormatterProvider;
  }

  @Override
  public OnboardingDialogHelper get() {
    return newInstance(contextProvider.get(), localizedFormatterProvider.get());
  }

  public static ContextWrapperFactory create(Provider<WeakReference<Context>> contextProvider,
      Provider<LocalizedFormatter> localizedFormatterProvider) {
    return new ContextWrapperFactory(contextProvider, localizedFormatterProvider);
  }

  /**
   * The reference is passed through unchanged; nothing here checks whether it still points at a
   * live context.
   */
  public static OnboardingDialogHelper newInstance(WeakReference<Context> context,
      LocalizedFormatter state) {
    return new OnboardingDialogHelper(context, state);
  }
}
