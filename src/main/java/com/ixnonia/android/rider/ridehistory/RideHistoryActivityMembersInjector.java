/*
 * Completes a RideHistoryActivity that is already constructed by setting its injected fields.
 * injectMembers hands the notification permission source to BaseActivityMembersInjector for the
 * base class. It then stores a presenter through injectHelper. Each injectMembers call fetches
 * both values from their providers again.
 */
package com.ixnonia.android.rider.ridehistory;

import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RideHistoryActivityMembersInjector implements MembersInjector<RideHistoryActivity> {
  private final Provider<NotificationPermissionSource> sourceProvider;

  private final Provider<RideHistoryPresenter> rideHistoryPresenterProvider;

  public RideHistoryActivityMembersInjector(Provider<NotificationPermissionSource> sourceProvider,
      Provider<RideHistoryPresenter> rideHistoryPresenterProvider) {
    this.sourceProvider = sourceProvider;
    this.rideHistoryPresenterProvider = rideHistoryPresenterProvider;
  }

  public static MembersInjector<RideHistoryActivity> create(
      Provider<NotificationPermissionSource> sourceProvider,
      Provider<RideHistoryPresenter> rideHistoryPresenterProvider) {
    return new RideHistoryActivityMembersInjector(sourceProvider, rideHistoryPresenterProvider);
  }

  @Override
  public void injectMembers(RideHistoryActivity instance) {
    BaseActivityMembersInjector.injectSource(instance, sourceProvider.get());
    // Runs after the base injection, so the base class's source is already in place when the
    // presenter is assigned.
    injectHelper(instance, rideHistoryPresenterProvider.get());
  }

  /**
   * Can also be used on its own to set or replace the presenter, for example with one built by
   * hand. It overwrites any existing value.
   */
  public static void injectHelper(RideHistoryActivity instance, RideHistoryPresenter helper) {
    instance.presenter = helper;
  }
}
