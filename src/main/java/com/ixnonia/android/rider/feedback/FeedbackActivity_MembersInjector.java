package com.ixnonia.android.rider.feedback;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackActivity_MembersInjector implements MembersInjector<FeedbackActivity> {
  private final Provider<FeedbackPresenter> feedbackProvider;

  public FeedbackActivity_MembersInjector(Provider<FeedbackPresenter> feedbackProvider) {
    this.feedbackProvider = feedbackProvider;
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {
    injectFeedback(instance, feedbackProvider.get());
  }

  public static MembersInjector<FeedbackActivity> create(
      Provider<FeedbackPresenter> feedbackProvider) {
    return new FeedbackActivity_MembersInjector(feedbackProvider);
  }

  /**
   * This is a plain field write, so a second call replaces the earlier FeedbackPresenter.
   * injectMembers fetches a fresh one from the provider each time.
   */
  public static void injectFeedback(FeedbackActivity instance, FeedbackPresenter feedback) {
    instance.feedback = feedback;
  }
}
