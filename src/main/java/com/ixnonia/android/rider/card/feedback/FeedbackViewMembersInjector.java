/*
 * Sets the presenter field on an existing FeedbackPresenterHolder, reading one FeedbackPresenter
 * from the stored provider on each injectMembers call.
 */
package com.ixnonia.android.rider.card.feedback;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackViewMembersInjector implements MembersInjector<FeedbackPresenterHolder> {
  private final Provider<FeedbackPresenter> presenterProvider;

  public FeedbackViewMembersInjector(Provider<FeedbackPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FeedbackPresenterHolder> create(
      Provider<FeedbackPresenter> presenterProvider) {
    return new FeedbackViewMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FeedbackPresenterHolder instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so FeedbackViewFactory can reuse the same field write right after it constructs a
   * holder, without needing an injector instance.
   */
  public static void injectPresenter(FeedbackPresenterHolder instance,
      FeedbackPresenter presenter) {
    instance.presenter = presenter;
  }
}
