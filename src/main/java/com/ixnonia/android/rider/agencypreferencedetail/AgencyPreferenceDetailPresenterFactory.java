/*
 * Builds an AgencyPreferenceDetailView from an Activity and an AgencyPreferenceDetailViewModel.
 * get() reads the activity provider first and the view-model provider second, then newPresenter
 * calls the view's constructor with both.
 */
package com.ixnonia.android.rider.agencypreferencedetail;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgencyPreferenceDetailPresenterFactory implements Factory<AgencyPreferenceDetailView> {
  private final Provider<Activity> activityProvider;

  private final Provider<AgencyPreferenceDetailViewModel> agencyPreferenceDetailViewModelProvider;

  public AgencyPreferenceDetailPresenterFactory(Provider<Activity> activityProvider,
      Provider<AgencyPreferenceDetailViewModel> agencyPreferenceDetailViewModelProvider) {
    this.activityProvider = activityProvider;
    this.agencyPreferenceDetailViewModelProvider = agencyPreferenceDetailViewModelProvider;
  }

  @Override
  public AgencyPreferenceDetailView get() {
    // This view-model request is separate from the one in AgencyPreferenceDetailControllerFactory,
    // so whether view and controller share one instance depends on what that provider returns.
    return newPresenter(activityProvider.get(), agencyPreferenceDetailViewModelProvider.get());
  }

  public static AgencyPreferenceDetailPresenterFactory create(
      Provider<Activity> activityProvider, Provider<AgencyPreferenceDetailViewModel> agencyPreferenceDetailViewModelProvider) {
    return new AgencyPreferenceDetailPresenterFactory(activityProvider, agencyPreferenceDetailViewModelProvider);
  }

  public static AgencyPreferenceDetailView newPresenter(Activity activity,
      AgencyPreferenceDetailViewModel store) {
    return new AgencyPreferenceDetailView(activity, store);
  }
}
