package com.ixnonia.android.rider.feedback;

import Z9.g_2;

import androidx.lifecycle.u_2;

import com.ixnonia.android.rider.util.Navigator;

import javax.inject.Provider;

/**
 * Produces a PairedService, the same type FeedbackActivity receives through its injected feedback
 * field.
 */
public final class FeedbackViewModel_Factory implements g_2<PairedService> {
  private final Provider<ComposedService> composedServiceProvider;

  private final Provider<FeedbackView> feedbackViewProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<u_2> ownerProvider;

  public FeedbackViewModel_Factory(Provider<ComposedService> composedServiceProvider,
      Provider<FeedbackView> feedbackViewProvider, Provider<Navigator> navigatorProvider,
      Provider<u_2> ownerProvider) {
    this.composedServiceProvider = composedServiceProvider;
    this.feedbackViewProvider = feedbackViewProvider;
    this.navigatorProvider = navigatorProvider;
    this.ownerProvider = ownerProvider;
  }

  @Override
  public PairedService get() {
    // Returns a new PairedService per call, built from whatever ComposedService, FeedbackView,
    // Navigator and u_2 the providers give at that moment.
    return newInstance(composedServiceProvider.get(), feedbackViewProvider.get(), navigatorProvider.get(), ownerProvider.get());
  }

  public static FeedbackViewModel_Factory create(Provider<ComposedService> composedServiceProvider,
      Provider<FeedbackView> feedbackViewProvider, Provider<Navigator> navigatorProvider,
      Provider<u_2> ownerProvider) {
    return new FeedbackViewModel_Factory(composedServiceProvider, feedbackViewProvider, navigatorProvider, ownerProvider);
  }

  public static PairedService newInstance(ComposedService composedService,
      FeedbackView feedbackView, Navigator navigator, u_2 owner) {
    return new PairedService(composedService, feedbackView, navigator, owner);
  }
}
