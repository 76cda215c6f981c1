package com.ixnonia.android.rider.feedback;

import Z9.g_2;

import javax.inject.Provider;

public final class FeedbackActivity_Factory implements g_2<FeedbackActivity> {
  private final Provider<PairedService> injectorProvider;

  public FeedbackActivity_Factory(Provider<PairedService> injectorProvider) {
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

  public static FeedbackActivity_Factory create(Provider<PairedService> injectorProvider) {
    return new FeedbackActivity_Factory(injectorProvider);
  }

  public static FeedbackActivity newInstance() {
    return new FeedbackActivity();
  }
}
