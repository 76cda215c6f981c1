/*
 * Builds a FeedbackPresenterHolder in two steps: the no-argument constructor creates it, then its
 * presenter field is filled through FeedbackViewMembersInjector.
 */
package com.ixnonia.android.rider.card.feedback;

import javax.inject.Provider;

public final class FeedbackViewFactory implements dagger.internal.Factory<FeedbackPresenterHolder> {
  private final Provider<FeedbackPresenter> presenterProvider;

  public FeedbackViewFactory(Provider<FeedbackPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public FeedbackPresenterHolder get() {
    FeedbackPresenterHolder instance = newInstance();
    // The holder takes no constructor arguments, so without this injection its presenter field
    // would keep its default value.
    FeedbackViewMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static FeedbackViewFactory create(Provider<FeedbackPresenter> presenterProvider) {
    return new FeedbackViewFactory(presenterProvider);
  }

  public static FeedbackPresenterHolder newInstance() {
    return new FeedbackPresenterHolder();
  }
}
