/*
 * Produces the StopInfoPresenter, which joins the stop view model and card view to a service-alert
 * component, the favorite button presenter, an RxJava Scheduler, navigation, a stop-alert dialog
 * helper and analytics. It sits at the top of this package's chain: StopInfoStateFactory supplies
 * the view model and StopInfoRepositoryFactory the card view. get resolves the eight providers in
 * field order and passes the results through newInstance to the presenter constructor.
 */
package com.ixnonia.android.rider.stopinfo;

import dagger.internal.Factory;

import com.ixnonia.android.rider.servicealertcheeto.ComposedService;
import com.ixnonia.android.rider.favoritebutton.FavoriteButtonPresenter;
import com.ixnonia.android.rider.util.AnalyticsEventLogger;
import com.ixnonia.android.rider.util.Navigator;
import com.ixnonia.android.rider.util.StopAlertDialogHelper;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StopInfoViewModelFactory implements Factory<StopInfoPresenter> {
  private final Provider<StopInfoViewModel> viewModelProvider;

  private final Provider<StopInfoCardView> stopInfoCardViewProvider;

  // Supplies the ComposedService; the field name refers to service alerts, matching the package
  // the type comes from.
  private final Provider<ComposedService> serviceAlertProvider;

  private final Provider<FavoriteButtonPresenter> favoriteButtonProvider;

  // The binding decides which Scheduler arrives here; this factory never chooses or checks one.
  private final Provider<Scheduler> schedulerProvider;

  private final Provider<Navigator> utilProvider;

  private final Provider<StopAlertDialogHelper> stopAlertDialogHelperProvider;

  private final Provider<AnalyticsEventLogger> analyticsEventLoggerProvider;

  // Keeps the providers unresolved.
  public StopInfoViewModelFactory(Provider<StopInfoViewModel> viewModelProvider,
      Provider<StopInfoCardView> stopInfoCardViewProvider,
      Provider<ComposedService> serviceAlertProvider,
      Provider<FavoriteButtonPresenter> favoriteButtonProvider,
      Provider<Scheduler> schedulerProvider, Provider<Navigator> utilProvider,
      Provider<StopAlertDialogHelper> stopAlertDialogHelperProvider, Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.stopInfoCardViewProvider = stopInfoCardViewProvider;
    this.serviceAlertProvider = serviceAlertProvider;
    this.favoriteButtonProvider = favoriteButtonProvider;
    this.schedulerProvider = schedulerProvider;
    this.utilProvider = utilProvider;
    this.stopAlertDialogHelperProvider = stopAlertDialogHelperProvider;
    this.analyticsEventLoggerProvider = analyticsEventLoggerProvider;
  }

  @Override
  public StopInfoPresenter get() {
    // Every call resolves all eight providers again and constructs a new presenter. Two get calls
    // therefore yield two presenters, which may or may not share collaborators depending on each
    // binding's scope.
    return newInstance(viewModelProvider.get(), stopInfoCardViewProvider.get(), serviceAlertProvider.get(), favoriteButtonProvider.get(), schedulerProvider.get(), utilProvider.get(), stopAlertDialogHelperProvider.get(), analyticsEventLoggerProvider.get());
  }

  public static StopInfoViewModelFactory create(Provider<StopInfoViewModel> viewModelProvider,
      Provider<StopInfoCardView> stopInfoCardViewProvider,
      Provider<ComposedService> serviceAlertProvider,
      Provider<FavoriteButtonPresenter> favoriteButtonProvider,
      Provider<Scheduler> schedulerProvider, Provider<Navigator> utilProvider,
      Provider<StopAlertDialogHelper> stopAlertDialogHelperProvider,
      Provider<AnalyticsEventLogger> analyticsEventLoggerProvider) {
    return new StopInfoViewModelFactory(viewModelProvider, stopInfoCardViewProvider, serviceAlertProvider, favoriteButtonProvider, schedulerProvider, utilProvider, stopAlertDialogHelperProvider, analyticsEventLoggerProvider);
  }

  // The card view arrives as repository, the Navigator as util and the dialog helper as state.
  // Positions, not names, decide the mapping, so reordering parameters here silently misroutes
  // values of matching types.
  public static StopInfoPresenter newInstance(StopInfoViewModel viewModel,
      StopInfoCardView repository, ComposedService serviceAlert,
      FavoriteButtonPresenter favoriteButton, Scheduler scheduler, Navigator util,
      StopAlertDialogHelper state, AnalyticsEventLogger config) {
    return new StopInfoPresenter(viewModel, repository, serviceAlert, favoriteButton, scheduler, util, state, config);
  }
}
