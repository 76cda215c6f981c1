package com.ixnonia.android.rider.feedback.submission;

import Z9.d_2;
import Z9.g_2;

import javax.inject.Provider;

/**
 * Implements PresenterFactory, so submit turns caller input into a new presenter through the
 * module.
 */
public final class FeedbackSubmissionModule_Factory_Impl implements FeedbackSubmissionPresenter.PresenterFactory {
  private final FeedbackSubmissionModule_Factory module;

  public FeedbackSubmissionModule_Factory_Impl(FeedbackSubmissionModule_Factory module) {
    this.module = module;
  }

  @Override
  public FeedbackSubmissionPresenter submit(FeedbackSubmissionInput input) {
    return module.provideSubmission(input);
  }

  public static Provider<FeedbackSubmissionPresenter.PresenterFactory> createFactoryProvider(
      FeedbackSubmissionModule_Factory module) {
    // Has the same body as create below. The two differ only in declared return type.
    return d_2.a(new FeedbackSubmissionModule_Factory_Impl(module));
  }

  public static g_2<FeedbackSubmissionPresenter.PresenterFactory> create(
      FeedbackSubmissionModule_Factory module) {
    return d_2.a(new FeedbackSubmissionModule_Factory_Impl(module));
  }
}
