package com.ixnonia.android.rider.agencyinfo;

import androidx.lifecycle.Lifecycle;

import com.ixnonia.android.rider.util.Navigator;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Builds an AgencyInfoPresenter from a model, a Navigator, an AgencyInfoView, a Scheduler and a
 * Lifecycle, passed in that order.
 */
public final class AgencyInfoViewModelFactory implements Factory<AgencyInfoPresenter> {
  private final Provider<AgencyInfoModel> modelProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AgencyInfoView> agencyInfoViewProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<Lifecycle> lifecycleProvider;

  public AgencyInfoViewModelFactory(Provider<AgencyInfoModel> modelProvider,
      Provider<Navigator> navigatorProvider, Provider<AgencyInfoView> agencyInfoViewProvider,
      Provider<Scheduler> schedulerProvider, Provider<Lifecycle> lifecycleProvider) {
    this.modelProvider = modelProvider;
    this.navigatorProvider = navigatorProvider;
    this.agencyInfoViewProvider = agencyInfoViewProvider;
    this.schedulerProvider = schedulerProvider;
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public AgencyInfoPresenter get() {
    // All five providers are read on every call, left to right. The presenter built here holds
    // whichever Scheduler and Lifecycle the providers hand out at that moment.
    return newViewModel(modelProvider.get(), navigatorProvider.get(), agencyInfoViewProvider.get(), schedulerProvider.get(), lifecycleProvider.get());
  }

  public static AgencyInfoViewModelFactory create(Provider<AgencyInfoModel> modelProvider,
      Provider<Navigator> navigatorProvider, Provider<AgencyInfoView> agencyInfoViewProvider,
      Provider<Scheduler> schedulerProvider, Provider<Lifecycle> lifecycleProvider) {
    return new AgencyInfoViewModelFactory(modelProvider, navigatorProvider, agencyInfoViewProvider, schedulerProvider, lifecycleProvider);
  }

  /**
   * Takes ready values. get() delegates here, so both routes construct the presenter identically.
   */
  public static AgencyInfoPresenter newViewModel(AgencyInfoModel model, Navigator resource,
      AgencyInfoView navigator, Scheduler scheduler, Lifecycle lifecycle) {
    return new AgencyInfoPresenter(model, resource, navigator, scheduler, lifecycle);
  }
}
