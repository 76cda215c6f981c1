/*
 * Completes a FeedbackSubmissionActivity after construction by writing a Circuit, taken from a
 * provider, into its circuit field. injectMembers reads the provider once per call and delegates
 * to the static injectPresenter. Other code that already holds an instance can call
 * injectPresenter directly.
 */
package com.ixnonia.android.rider.feedback.submission;

import dagger.MembersInjector;

import com.slack.circuit.foundation.Circuit;

import javax.inject.Provider;

public final class FeedbackSubmissionActivity_MembersInjector implements MembersInjector<FeedbackSubmissionActivity> {
  /**
   * Read on every injectMembers call; the Circuit is not cached here.
   */
  private final Provider<Circuit> circuitProvider;

  public FeedbackSubmissionActivity_MembersInjector(
      Provider<Circuit> circuitProvider) {
    this.circuitProvider = circuitProvider;
  }

  @Override
  public void injectMembers(FeedbackSubmissionActivity instance) {
    injectPresenter(instance, circuitProvider.get());
  }

  public static MembersInjector<FeedbackSubmissionActivity> create(
      Provider<Circuit> circuitProvider) {
    return new FeedbackSubmissionActivity_MembersInjector(circuitProvider);
  }

  public static void injectPresenter(FeedbackSubmissionActivity instance,
      Circuit presenter) {
    // The presenter goes into the field named circuit. Every injectMembers call replaces it with a
    // newly fetched Circuit.
    instance.circuit = presenter;
  }
}
