/*
 * Fills the fields of a RideDetailActivity that already exists, since this class never creates the
 * activity. injectMembers first hands the notification permission source to the base activity
 * injector. It then stores a presenter in the activity's presenter field through injectHelper.
 */
package com.ixnonia.android.rider.ridedetail;

import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RideDetailActivityMembersInjector implements MembersInjector<RideDetailActivity> {
  private final Provider<NotificationPermissionSource> sourceProvider;

  private final Provider<RideDetailPresenter> rideDetailPresenterProvider;

  public RideDetailActivityMembersInjector(Provider<NotificationPermissionSource> sourceProvider,
      Provider<RideDetailPresenter> rideDetailPresenterProvider) {
    this.sourceProvider = sourceProvider;
    this.rideDetailPresenterProvider = rideDetailPresenterProvider;
  }

  public static MembersInjector<RideDetailActivity> create(
      Provider<NotificationPermissionSource> sourceProvider,
      Provider<RideDetailPresenter> rideDetailPresenterProvider) {
    return new RideDetailActivityMembersInjector(sourceProvider, rideDetailPresenterProvider);
  }

  @Override
  public void injectMembers(RideDetailActivity instance) {
    // The base class field is set before the subclass field. Each injectMembers call fetches both
    // values from their providers again.
    BaseActivityMembersInjector.injectSource(instance, sourceProvider.get());
    injectHelper(instance, rideDetailPresenterProvider.get());
  }

  public static void injectHelper(RideDetailActivity instance, RideDetailPresenter helper) {
    // Writes the field directly, so presenter must be visible within this package. Any value
    // already there is overwritten.
    instance.presenter = helper;
  }
}
