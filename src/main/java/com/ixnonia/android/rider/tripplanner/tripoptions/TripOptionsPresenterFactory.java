/*
 * Supplies TripOptionsPresenter instances for dependency injection from six providers, one per
 * constructor argument. create wraps the providers in a factory, and get pulls one value from each
 * provider and passes them to newInstance, which calls the constructor. newInstance can also be
 * called directly when the dependencies are already at hand. Nothing is cached here, so each get
 * call builds a new presenter; whether its dependencies are shared depends on how their providers
 * are scoped.
 */
package com.ixnonia.android.rider.tripplanner.tripoptions;

import com.ixnonia.android.rider.util.ErrorDialogPresenter;
import com.ixnonia.android.rider.util.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripOptionsPresenterFactory implements Factory<TripOptionsPresenter> {
  private final Provider<TripOptionsModel> modelProvider;

  private final Provider<TripOptionsView> viewProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<TripOptionsAdapter> adapterProvider;

  private final Provider<datetime.DateTimePickerHelper> dateTimePickerHelperProvider;

  private final Provider<ErrorDialogPresenter> errorDialogPresenterProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until get runs.
   */
  public TripOptionsPresenterFactory(Provider<TripOptionsModel> modelProvider,
      Provider<TripOptionsView> viewProvider, Provider<Navigator> navigatorProvider,
      Provider<TripOptionsAdapter> adapterProvider,
      Provider<datetime.DateTimePickerHelper> dateTimePickerHelperProvider,
      Provider<ErrorDialogPresenter> errorDialogPresenterProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.navigatorProvider = navigatorProvider;
    this.adapterProvider = adapterProvider;
    this.dateTimePickerHelperProvider = dateTimePickerHelperProvider;
    this.errorDialogPresenterProvider = errorDialogPresenterProvider;
  }

  public static TripOptionsPresenterFactory create(Provider<TripOptionsModel> modelProvider,
      Provider<TripOptionsView> viewProvider, Provider<Navigator> navigatorProvider,
      Provider<TripOptionsAdapter> adapterProvider,
      Provider<datetime.DateTimePickerHelper> dateTimePickerHelperProvider,
      Provider<ErrorDialogPresenter> errorDialogPresenterProvider) {
    return new TripOptionsPresenterFactory(modelProvider, viewProvider, navigatorProvider, adapterProvider, dateTimePickerHelperProvider, errorDialogPresenterProvider);
  }

  public static TripOptionsPresenter newInstance(TripOptionsModel model, TripOptionsView view,
      Navigator navigator, TripOptionsAdapter adapter, datetime.DateTimePickerHelper composedService,
      ErrorDialogPresenter errorDialogPresenter) {
    // Argument order must match the presenter's constructor: model, view, navigator, adapter,
    // date-time picker helper, then error-dialog presenter.
    return new TripOptionsPresenter(model, view, navigator, adapter, composedService, errorDialogPresenter);
  }

  @Override
  public TripOptionsPresenter get() {
    // Providers are asked in that same left-to-right order, so any side effects of building a
    // dependency happen in that order.
    return newInstance(modelProvider.get(), viewProvider.get(), navigatorProvider.get(), adapterProvider.get(), dateTimePickerHelperProvider.get(), errorDialogPresenterProvider.get());
  }
}
