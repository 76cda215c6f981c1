/*
 * Supplies FeedbackPresenter instances from a FeedbackModel and a Navigator. get() reads each
 * provider once and passes the values to newInstance. The model provider can be
 * FeedbackModuleFactory, whose get() builds a new FeedbackModel on each call.
 */
package com.ixnonia.android.rider.card.feedback;

import com.ixnonia.android.rider.util.Navigator;

import javax.inject.Provider;

public final class FeedbackPresenterFactory implements dagger.internal.Factory<FeedbackPresenter> {
  private final Provider<FeedbackModel> modelProvider;

  private final Provider<Navigator> navigatorProvider;

  public FeedbackPresenterFactory(Provider<FeedbackModel> modelProvider,
      Provider<Navigator> navigatorProvider) {
    this.modelProvider = modelProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public FeedbackPresenter get() {
    return newInstance(modelProvider.get(), navigatorProvider.get());
  }

  public static FeedbackPresenterFactory create(Provider<FeedbackModel> modelProvider,
      Provider<Navigator> navigatorProvider) {
    return new FeedbackPresenterFactory(modelProvider, navigatorProvider);
  }

  /**
   * Static builder for ready values, for use where no provider is involved.
   */
  public static FeedbackPresenter newInstance(FeedbackModel model, Navigator navigator) {
    return new FeedbackPresenter(model, navigator);
  }
}
