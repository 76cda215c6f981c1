/*
 * Holds one module instance and forwards each create call to provideSubmission. Both static
 * methods wrap a new Impl in an InstanceFactory, so the dependency graph hands out that one Impl
 * from get().
 */
package com.ixnonia.android.rider.feedback.submission;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Implements PresenterFactory, so create turns caller input into a new presenter through the
 * module.
 */
public final class FeedbackSubmissionModule_Factory_Impl implements FeedbackSubmissionPresenter.PresenterFactory {
  private final FeedbackSubmissionModule_Factory module;

  public FeedbackSubmissionModule_Factory_Impl(FeedbackSubmissionModule_Factory module) {
    this.module = module;
  }

  @Override
  public FeedbackSubmissionPresenter create(FeedbackScreen input) {
    return module.provideSubmission(input);
  }

  public static Provider<FeedbackSubmissionPresenter.PresenterFactory> createFactoryProvider(
      FeedbackSubmissionModule_Factory module) {
    return InstanceFactory.create(new FeedbackSubmissionModule_Factory_Impl(module));
  }

  /**
   * Same work as createFactoryProvider, typed as a Factory rather than a Provider.
   */
  public static Factory<FeedbackSubmissionPresenter.PresenterFactory> create(
      FeedbackSubmissionModule_Factory module) {
    return InstanceFactory.create(new FeedbackSubmissionModule_Factory_Impl(module));
  }
}
