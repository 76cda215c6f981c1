/*
 * Turns a FeedbackScreen into a FeedbackSubmissionPresenter by pairing it with a service taken
 * from a provider. Unlike the other factories it has no get(), because provideSubmission needs
 * caller input; FeedbackSubmissionModule_Factory_Impl calls it from its create method.
 */
package com.ixnonia.android.rider.feedback.submission;

import com.ixnonia.android.rider.api.salesforce.SalesforceService;

import javax.inject.Provider;

public final class FeedbackSubmissionModule_Factory {
  private final Provider<SalesforceService> serviceProvider;

  public FeedbackSubmissionModule_Factory(Provider<SalesforceService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public FeedbackSubmissionPresenter provideSubmission(FeedbackScreen input) {
    return newInstance(input, serviceProvider.get());
  }

  public static FeedbackSubmissionModule_Factory create(
      Provider<SalesforceService> serviceProvider) {
    return new FeedbackSubmissionModule_Factory(serviceProvider);
  }

  public static FeedbackSubmissionPresenter newInstance(FeedbackScreen input,
      SalesforceService service) {
    return new FeedbackSubmissionPresenter(input, service);
  }
}
