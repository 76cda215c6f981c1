package com.ixnonia.android.rider.onboarding;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter on an OnboardingActivity that already exists, with one provider call per
 * injection.
 */
public final class OnboardingActivityMembersInjector implements MembersInjector<OnboardingActivity> {
  private final Provider<OnboardingPresenter> viewModelProvider;

  public OnboardingActivityMembersInjector(Provider<OnboardingPresenter> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<OnboardingActivity> create(
      Provider<OnboardingPresenter> viewModelProvider) {
    return new OnboardingActivityMembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(OnboardingActivity instance, OnboardingPresenter viewModel) {
    // Direct field write, so presenter must stay visible to this package.
    instance.presenter = viewModel;
  }
}
