/*
 * Forwards each navigation destination change to the static
 * OnboardingView.onNavigationDestinationChanged, placing the view stored at construction in front
 * of the three callback arguments.
 */
package com.ixnonia.android.rider.onboarding;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

public final class OnboardingNavigationListener implements NavController.OnDestinationChangedListener {
  public final OnboardingView controller;

  public OnboardingNavigationListener(OnboardingView controller) {
    this.controller = controller;
  }

  @Override
  public final void onDestinationChanged(NavController controller, NavDestination presenter, Bundle repository) {
    // this.controller is the stored OnboardingView, while plain controller is the NavController
    // parameter. presenter and repository hold the new destination and its argument bundle.
    OnboardingView.onNavigationDestinationChanged(this.controller, controller, presenter, repository);
  }
}
