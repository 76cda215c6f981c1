/*
 * Provides an AgencyPreferencesPresenter wired to its model, an AgencyPreferencesView, a
 * Navigator, an AgencyPreferencesAdapter and an RxJava Scheduler. get asks all five stored
 * providers once each, and newInstance passes the results straight to the presenter constructor.
 * The providers are not called until get runs, so each get call asks all five again.
 */
package com.ixnonia.android.rider.agencypreferences;

import com.ixnonia.android.rider.util.Navigator;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<AgencyPreferencesPresenter> {
  private final Provider<AgencyPreferencesModel> modelProvider;

  private final Provider<AgencyPreferencesView> agencyPreferencesViewProvider;

  private final Provider<Navigator> helperProvider;

  private final Provider<AgencyPreferencesAdapter> agencyPreferencesAdapterProvider;

  private final Provider<Scheduler> schedulerProvider;

  public PresenterFactory(Provider<AgencyPreferencesModel> modelProvider,
      Provider<AgencyPreferencesView> agencyPreferencesViewProvider, Provider<Navigator> helperProvider,
      Provider<AgencyPreferencesAdapter> agencyPreferencesAdapterProvider, Provider<Scheduler> schedulerProvider) {
    this.modelProvider = modelProvider;
    this.agencyPreferencesViewProvider = agencyPreferencesViewProvider;
    this.helperProvider = helperProvider;
    this.agencyPreferencesAdapterProvider = agencyPreferencesAdapterProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public AgencyPreferencesPresenter get() {
    // Java evaluates these arguments left to right, so the providers are asked in field order:
    // model, view, Navigator, adapter, Scheduler.
    return newInstance(modelProvider.get(), agencyPreferencesViewProvider.get(), helperProvider.get(), agencyPreferencesAdapterProvider.get(), schedulerProvider.get());
  }

  public static PresenterFactory create(Provider<AgencyPreferencesModel> modelProvider,
      Provider<AgencyPreferencesView> agencyPreferencesViewProvider, Provider<Navigator> helperProvider,
      Provider<AgencyPreferencesAdapter> agencyPreferencesAdapterProvider, Provider<Scheduler> schedulerProvider) {
    return new PresenterFactory(modelProvider, agencyPreferencesViewProvider, helperProvider, agencyPreferencesAdapterProvider, schedulerProvider);
  }

  /**
   * The parameter named state is the AgencyPreferencesView and factory is the
   * AgencyPreferencesAdapter. The constructor receives them by position as model, view, Navigator,
   * adapter, Scheduler, so any reordering here must follow that constructor.
   */
  public static AgencyPreferencesPresenter newInstance(AgencyPreferencesModel model,
      AgencyPreferencesView state, Navigator helper, AgencyPreferencesAdapter factory,
      Scheduler scheduler) {
    return new AgencyPreferencesPresenter(model, state, helper, factory, scheduler);
  }
}
