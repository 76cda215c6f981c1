package com.ixnonia.android.rider.feedback.submission;

import dagger.MembersInjector;

import app.feedback.presenters.a_2;

import javax.inject.Provider;

public final class FeedbackSubmissionActivity_MembersInjector implements MembersInjector<FeedbackSubmissionActivity> {
  private final Provider<a_2> presenterProvider;

  public FeedbackSubmissionActivity_MembersInjector(
      Provider<a_2> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(FeedbackSubmissionActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<FeedbackSubmissionActivity> create(
      Provider<a_2> presenterProvider) {
    return new FeedbackSubmissionActivity_MembersInjector(presenterProvider);
  }

  public static void injectPresenter(FeedbackSubmissionActivity instance,
      a_2 presenter) {
    // The presenter goes into the field named circuit. Every injectMembers call replaces it with a
    // newly fetched a_2.
    instance.circuit = presenter;
  }
}
