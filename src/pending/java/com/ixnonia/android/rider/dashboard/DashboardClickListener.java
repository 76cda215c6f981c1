/*
 * Implements ViewMediator.Listener and holds the DashboardView it is constructed with.
 */
package com.ixnonia.android.rider.dashboard;

public final class DashboardClickListener implements mediator.ViewMediator.Listener {
  public final DashboardView presenter;

  public DashboardClickListener(DashboardView presenter) {
    this.presenter = presenter;
  }
}
