/*
 * Supplies UpdateCheckPresenter instances by combining a model, a view and a Navigator from three
 * providers. get resolves them in that order and passes them to newInstance, which calls the
 * presenter constructor. UpdateCheckDialogFactory and UpdateCheckRepositoryFactory are the
 * factories in this package that build the model and view types.
 */
package com.ixnonia.android.rider.updatecheck;

import com.ixnonia.android.rider.util.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateCheckPresenterFactory implements Factory<UpdateCheckPresenter> {
  private final Provider<UpdateCheckModel> modelProvider;

  private final Provider<UpdateCheckView> viewProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * Keeps the providers unresolved, so nothing is built until get.
   */
  public UpdateCheckPresenterFactory(Provider<UpdateCheckModel> modelProvider,
      Provider<UpdateCheckView> viewProvider, Provider<Navigator> navigatorProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static UpdateCheckPresenterFactory create(Provider<UpdateCheckModel> modelProvider,
      Provider<UpdateCheckView> viewProvider, Provider<Navigator> navigatorProvider) {
    return new UpdateCheckPresenterFactory(modelProvider, viewProvider, navigatorProvider);
  }

  public static UpdateCheckPresenter newInstance(UpdateCheckModel model, UpdateCheckView view,
      Navigator navigator) {
    return new UpdateCheckPresenter(model, view, navigator);
  }

  @Override
  public UpdateCheckPresenter get() {
    return newInstance(modelProvider.get(), viewProvider.get(), navigatorProvider.get());
  }
}
