/*
 * Assembles the feedback presenter from five parts: the FeedbackModel from
 * FeedbackPresenter_Factory, the FeedbackView from FeedbackViewModelFactory_Factory, a Navigator,
 * a utility helper and an androidx Lifecycle. The constructor and create only store the providers.
 * get() reads all five, and newInstance passes them to the FeedbackPresenter constructor.
 */
package com.ixnonia.android.rider.feedback;

import dagger.internal.Factory;

import androidx.lifecycle.Lifecycle;

import com.ixnonia.android.rider.util.InstabugUtils;
import com.ixnonia.android.rider.util.Navigator;

import javax.inject.Provider;

/**
 * Produces a FeedbackPresenter, the same type FeedbackActivity receives through its injected feedback
 * field.
 */
public final class FeedbackViewModel_Factory implements Factory<FeedbackPresenter> {
  /**
   * Yields the FeedbackModel type that FeedbackPresenter_Factory builds.
   */
  private final Provider<FeedbackModel> feedbackModelProvider;

  private final Provider<FeedbackView> feedbackViewProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<InstabugUtils> instabugUtilsProvider;

  private final Provider<Lifecycle> ownerProvider;

  public FeedbackViewModel_Factory(Provider<FeedbackModel> feedbackModelProvider,
      Provider<FeedbackView> feedbackViewProvider, Provider<Navigator> navigatorProvider,
      Provider<InstabugUtils> instabugUtilsProvider, Provider<Lifecycle> ownerProvider) {
    this.feedbackModelProvider = feedbackModelProvider;
    this.feedbackViewProvider = feedbackViewProvider;
    this.navigatorProvider = navigatorProvider;
    this.instabugUtilsProvider = instabugUtilsProvider;
    this.ownerProvider = ownerProvider;
  }

  @Override
  public FeedbackPresenter get() {
    // Returns a new FeedbackPresenter per call, built from whatever FeedbackModel, FeedbackView,
    // Navigator, InstabugUtils and Lifecycle the providers give at that moment.
    return newInstance(feedbackModelProvider.get(), feedbackViewProvider.get(), navigatorProvider.get(), instabugUtilsProvider.get(), ownerProvider.get());
  }

  public static FeedbackViewModel_Factory create(Provider<FeedbackModel> feedbackModelProvider,
      Provider<FeedbackView> feedbackViewProvider, Provider<Navigator> navigatorProvider,
      Provider<InstabugUtils> instabugUtilsProvider, Provider<Lifecycle> ownerProvider) {
    return new FeedbackViewModel_Factory(feedbackModelProvider, feedbackViewProvider, navigatorProvider, instabugUtilsProvider, ownerProvider);
  }

  /**
   * Argument order is model, view, navigator, helper, lifecycle; the FeedbackPresenter constructor
   * takes them by position, so this order must stay in step with it.
   */
  public static FeedbackPresenter newInstance(FeedbackModel composedService,
      FeedbackView feedbackView, Navigator navigator, InstabugUtils instabugUtils, Lifecycle owner) {
    return new FeedbackPresenter(composedService, feedbackView, navigator, instabugUtils, owner);
  }
}
