package com.ixnonia.android.rider.feedback;

import Z9.g_2;

import com.ixnonia.android.rider.util.LocalizedFormatter;

import javax.inject.Provider;

/**
 * Builds a FlowSource from a LocalizedFormatter and creates a new FlowSource on every get().
 */
public final class FeedbackModule_Factory implements g_2<FlowSource> {
  private final Provider<LocalizedFormatter> localizedFormatterProvider;

  public FeedbackModule_Factory(Provider<LocalizedFormatter> localizedFormatterProvider) {
    this.localizedFormatterProvider = localizedFormatterProvider;
  }

  @Override
  public FlowSource get() {
    return newInstance(localizedFormatterProvider.get());
  }

  public static FeedbackModule_Factory create(
      Provider<LocalizedFormatter> localizedFormatterProvider) {
    return new FeedbackModule_Factory(localizedFormatterProvider);
  }

  public static FlowSource newInstance(LocalizedFormatter localizedFormatter) {
    return new FlowSource(localizedFormatter);
  }
}
