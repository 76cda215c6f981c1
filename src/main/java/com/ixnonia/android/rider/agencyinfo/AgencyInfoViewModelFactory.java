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

  private final Provider<Navigator> resourceProvider;

  private final Provider<AgencyInfoView> navigatorProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<Lifecycle> lifecycleProvider;

  public AgencyInfoViewModelFactory(Provider<AgencyInfoModel> modelProvider,
      Provider<Navigator> resourceProvider, Provider<AgencyInfoView> navigatorProvider,
      Provider<Scheduler> schedulerProvider, Provider<Lifecycle> lifecycleProvider) {
    this.modelProvider = modelProvider;
    this.resourceProvider = resourceProvider;
    this.navigatorProvider = navigatorProvider;
    this.schedulerProvider = schedulerProvider;
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public AgencyInfoPresenter get() {
    // All five providers are read on every call, left to right. The presenter built here holds
    // whichever Scheduler and Lifecycle the providers hand out at that moment.
    return newViewModel(modelProvider.get(), resourceProvider.get(), navigatorProvider.get(), schedulerProvider.get(), lifecycleProvider.get());
  }

  public static AgencyInfoViewModelFactory create(Provider<AgencyInfoModel> modelProvider,
      Provider<Navigator> resourceProvider, Provider<AgencyInfoView> navigatorProvider,
      Provider<Scheduler> schedulerProvider, Provider<Lifecycle> lifecycleProvider) {
    return new AgencyInfoViewModelFactory(modelProvider, resourceProvider, navigatorProvider, schedulerProvider, lifecycleProvider);
  }

  /**
   * Takes ready values. get() delegates here, so both routes construct the presenter identically.
   */
  public static AgencyInfoPresenter newViewModel(AgencyInfoModel model, Navigator resource,
      AgencyInfoView navigator, Scheduler scheduler, Lifecycle lifecycle) {
    return new AgencyInfoPresenter(model, resource, navigator, scheduler, lifecycle);
  }
}
