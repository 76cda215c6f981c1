package com.ixnonia.android.rider.agencypreferences;

import com.ixnonia.android.rider.util.Navigator;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Wires an AgencyPreferencesPresenter from its model, view, navigator, adapter and scheduler.
 */
public final class PresenterFactory implements Factory<AgencyPreferencesPresenter> {
  private final Provider<AgencyPreferencesModel> modelProvider;

  private final Provider<AgencyPreferencesView> stateProvider;

  private final Provider<Navigator> helperProvider;

  private final Provider<AgencyPreferencesAdapter> factoryProvider;

  private final Provider<Scheduler> schedulerProvider;

  public PresenterFactory(Provider<AgencyPreferencesModel> modelProvider,
      Provider<AgencyPreferencesView> stateProvider, Provider<Navigator> helperProvider,
      Provider<AgencyPreferencesAdapter> factoryProvider, Provider<Scheduler> schedulerProvider) {
    this.modelProvider = modelProvider;
    this.stateProvider = stateProvider;
    this.helperProvider = helperProvider;
    this.factoryProvider = factoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public AgencyPreferencesPresenter get() {
    // All five providers are read left to right on every call. Each presenter gets what those
    // bindings return at that moment and is itself newly built.
    return newInstance(modelProvider.get(), stateProvider.get(), helperProvider.get(), factoryProvider.get(), schedulerProvider.get());
  }

  public static PresenterFactory create(Provider<AgencyPreferencesModel> modelProvider,
      Provider<AgencyPreferencesView> stateProvider, Provider<Navigator> helperProvider,
      Provider<AgencyPreferencesAdapter> factoryProvider, Provider<Scheduler> schedulerProvider) {
    return new PresenterFactory(modelProvider, stateProvider, helperProvider, factoryProvider, schedulerProvider);
  }

  /**
   * Parameter order follows the constructor: model, state (the view), helper (the navigator),
   * factory (the adapter), then scheduler.
   */
  public static AgencyPreferencesPresenter newInstance(AgencyPreferencesModel model,
      AgencyPreferencesView state, Navigator helper, AgencyPreferencesAdapter factory,
      Scheduler scheduler) {
    return new AgencyPreferencesPresenter(model, state, helper, factory, scheduler);
  }
}
