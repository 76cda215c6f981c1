/*
 * Fills the presenter field of a fragment that was built elsewhere: injectMembers asks the stored
 * provider for a presenter and hands it to the static injectPresenter, which writes the field
 * directly.
 */
package com.ixnonia.android.rider.onboarding.agencyselection;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingAgencySelectionFragmentInjector
    implements MembersInjector<OnboardingAgencySelectionFragment> {
  private final Provider<OnboardingAgencySelectionPresenter> presenterProvider;

  public OnboardingAgencySelectionFragmentInjector(
      Provider<OnboardingAgencySelectionPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OnboardingAgencySelectionFragment> create(
      Provider<OnboardingAgencySelectionPresenter> presenterProvider) {
    return new OnboardingAgencySelectionFragmentInjector(presenterProvider);
  }

  public static void injectPresenter(OnboardingAgencySelectionFragment instance,
      OnboardingAgencySelectionPresenter presenter) {
    instance.presenter = presenter;
  }

  @Override
  public void injectMembers(OnboardingAgencySelectionFragment instance) {
    // The provider is asked again on every injection call, so injecting the same fragment twice
    // replaces its presenter with whatever the provider returns next.
    injectPresenter(instance, presenterProvider.get());
  }
}
