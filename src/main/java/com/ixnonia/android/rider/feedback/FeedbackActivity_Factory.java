package com.ixnonia.android.rider.feedback;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackActivity_Factory implements Factory<FeedbackActivity> {
  private final Provider<FeedbackPresenter> injectorProvider;

  public FeedbackActivity_Factory(Provider<FeedbackPresenter> injectorProvider) {
    this.injectorProvider = injectorProvider;
  }

  @Override
  public FeedbackActivity get() {
    // The instance exists before the field is set, so the FeedbackActivity constructor cannot see
    // feedback yet.
    FeedbackActivity instance = newInstance();
    FeedbackActivity_MembersInjector.injectFeedback(instance, injectorProvider.get());
    return instance;
  }

  public static FeedbackActivity_Factory create(Provider<FeedbackPresenter> injectorProvider) {
    return new FeedbackActivity_Factory(injectorProvider);
  }

  public static FeedbackActivity newInstance() {
    return new FeedbackActivity();
  }
}
