/*
 * Builds a FeedbackActivity in two steps: newInstance calls the no-argument constructor, then
 * get() fills the feedback field through FeedbackActivity_MembersInjector.
 */
package com.ixnonia.android.rider.feedback;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackActivity_Factory implements Factory<FeedbackActivity> {
  private final Provider<FeedbackPresenter> feedbackPresenterProvider;

  public FeedbackActivity_Factory(Provider<FeedbackPresenter> feedbackPresenterProvider) {
    this.feedbackPresenterProvider = feedbackPresenterProvider;
  }

  @Override
  public FeedbackActivity get() {
    FeedbackActivity instance = newInstance();
    // Injection has to follow construction because the presenter is written onto the finished
    // instance; a caller using newInstance alone gets an activity whose feedback field this
    // factory never set.
    FeedbackActivity_MembersInjector.injectFeedback(instance, feedbackPresenterProvider.get());
    return instance;
  }

  public static FeedbackActivity_Factory create(Provider<FeedbackPresenter> feedbackPresenterProvider) {
    return new FeedbackActivity_Factory(feedbackPresenterProvider);
  }

  public static FeedbackActivity newInstance() {
    return new FeedbackActivity();
  }
}
