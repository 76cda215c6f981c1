package com.ixnonia.android.rider.feedback;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackActivity_MembersInjector implements MembersInjector<FeedbackActivity> {
  private final Provider<PairedService> feedbackProvider;

  public FeedbackActivity_MembersInjector(Provider<PairedService> feedbackProvider) {
    this.feedbackProvider = feedbackProvider;
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {
    injectFeedback(instance, feedbackProvider.get());
  }

  public static MembersInjector<FeedbackActivity> create(
      Provider<PairedService> feedbackProvider) {
    return new FeedbackActivity_MembersInjector(feedbackProvider);
  }

  /**
   * This is a plain field write, so a second call replaces the earlier PairedService.
   * injectMembers fetches a fresh one from the provider each time.
   */
  public static void injectFeedback(FeedbackActivity instance, PairedService feedback) {
    instance.feedback = feedback;
  }
}
