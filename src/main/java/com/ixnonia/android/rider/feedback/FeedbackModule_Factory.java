/*
 * Builds the feedback screen's view-state mapper. The constructor or create stores one provider,
 * and get() reads it and passes the formatter to newInstance.
 */
package com.ixnonia.android.rider.feedback;

import dagger.internal.Factory;

import com.ixnonia.android.rider.util.LocalizedFormatter;

import javax.inject.Provider;

/**
 * Builds a FeedbackViewStateMapper from a LocalizedFormatter and creates a new FeedbackViewStateMapper on every get().
 */
public final class FeedbackModule_Factory implements Factory<FeedbackViewStateMapper> {
  private final Provider<LocalizedFormatter> localizedFormatterProvider;

  public FeedbackModule_Factory(Provider<LocalizedFormatter> localizedFormatterProvider) {
    this.localizedFormatterProvider = localizedFormatterProvider;
  }

  @Override
  public FeedbackViewStateMapper get() {
    // The formatter is fetched on each call, so mappers share a formatter only when the provider
    // returns the same object.
    return newInstance(localizedFormatterProvider.get());
  }

  public static FeedbackModule_Factory create(
      Provider<LocalizedFormatter> localizedFormatterProvider) {
    return new FeedbackModule_Factory(localizedFormatterProvider);
  }

  public static FeedbackViewStateMapper newInstance(LocalizedFormatter localizedFormatter) {
    return new FeedbackViewStateMapper(localizedFormatter);
  }
}
