/*
 * Builds a FeedbackSubmissionPresenter.PresenterBinding around the presenter factory interface
 * that FeedbackSubmissionModule_Factory_Impl implements. get() reads the factory provider and
 * wraps the result in a new binding. The binding receives the factory rather than a ready
 * presenter.
 */
package com.ixnonia.android.rider.feedback.submission;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackSubmissionPresenter_Factory implements Factory<FeedbackSubmissionPresenter.PresenterBinding> {
  private final Provider<FeedbackSubmissionPresenter.PresenterFactory> factoryProvider;

  public FeedbackSubmissionPresenter_Factory(
      Provider<FeedbackSubmissionPresenter.PresenterFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public FeedbackSubmissionPresenter.PresenterBinding get() {
    return newInstance(factoryProvider.get());
  }

  public static FeedbackSubmissionPresenter_Factory create(
      Provider<FeedbackSubmissionPresenter.PresenterFactory> factoryProvider) {
    return new FeedbackSubmissionPresenter_Factory(factoryProvider);
  }

  public static FeedbackSubmissionPresenter.PresenterBinding newInstance(
      FeedbackSubmissionPresenter.PresenterFactory factory) {
    return new FeedbackSubmissionPresenter.PresenterBinding(factory);
  }
}
