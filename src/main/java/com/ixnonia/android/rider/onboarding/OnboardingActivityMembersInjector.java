/*
 * Assigns an OnboardingPresenter to the presenter field of an existing OnboardingActivity. Unlike
 * the login injector, it sets no base-class members, only this one field, taking one value from
 * the provider per call.
 */
package com.ixnonia.android.rider.onboarding;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingActivityMembersInjector implements MembersInjector<OnboardingActivity> {
  private final Provider<OnboardingPresenter> onboardingPresenterProvider;

  public OnboardingActivityMembersInjector(Provider<OnboardingPresenter> onboardingPresenterProvider) {
    this.onboardingPresenterProvider = onboardingPresenterProvider;
  }

  public static MembersInjector<OnboardingActivity> create(
      Provider<OnboardingPresenter> onboardingPresenterProvider) {
    return new OnboardingActivityMembersInjector(onboardingPresenterProvider);
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    injectViewModel(instance, onboardingPresenterProvider.get());
  }

  /**
   * Writes the field directly, with no null check.
   */
  public static void injectViewModel(OnboardingActivity instance, OnboardingPresenter viewModel) {
    instance.presenter = viewModel;
  }
}
