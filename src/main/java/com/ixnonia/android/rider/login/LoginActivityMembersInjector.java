/*
 * Fills the members of a LoginActivity that already exists, in the same order as
 * LoginActivityFactory: the base-class source first, then the presenter. That factory also calls
 * the static injectViewModel, so both paths write the same field the same way.
 */
package com.ixnonia.android.rider.login;

import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<NotificationPermissionSource> sourceProvider;

  private final Provider<LoginPresenter> loginPresenterProvider;

  public LoginActivityMembersInjector(Provider<NotificationPermissionSource> sourceProvider,
      Provider<LoginPresenter> loginPresenterProvider) {
    this.sourceProvider = sourceProvider;
    this.loginPresenterProvider = loginPresenterProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<NotificationPermissionSource> sourceProvider,
      Provider<LoginPresenter> loginPresenterProvider) {
    return new LoginActivityMembersInjector(sourceProvider, loginPresenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    BaseActivityMembersInjector.injectSource(instance, sourceProvider.get());
    injectViewModel(instance, loginPresenterProvider.get());
  }

  /**
   * Writes the presenter straight into the activity's presenter field. The parameter name
   * viewModel does not change what it holds, which is a LoginPresenter.
   */
  public static void injectViewModel(LoginActivity instance, LoginPresenter viewModel) {
    instance.presenter = viewModel;
  }
}
