/*
 * Builds a LoginActivity with new, then fills its two injected members from the providers. The
 * notification permission source goes in through the base-activity injector, and the presenter
 * goes in through LoginActivityMembersInjector. Each get call yields a fresh activity and reads
 * each provider once.
 */
package com.ixnonia.android.rider.login;

import com.ixnonia.android.rider.base.BaseActivityMembersInjector;
import com.ixnonia.android.rider.sources.NotificationPermissionSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginActivityFactory implements Factory<LoginActivity> {
  private final Provider<NotificationPermissionSource> sourceProvider;

  private final Provider<LoginPresenter> loginPresenterProvider;

  public LoginActivityFactory(Provider<NotificationPermissionSource> sourceProvider,
      Provider<LoginPresenter> loginPresenterProvider) {
    this.sourceProvider = sourceProvider;
    this.loginPresenterProvider = loginPresenterProvider;
  }

  @Override
  public LoginActivity get() {
    // Injection runs only after construction: the base-class member is set first, then the login
    // presenter, and the activity is returned once both are set.
    LoginActivity instance = newLoginActivity();
    BaseActivityMembersInjector.injectSource(instance, sourceProvider.get());
    LoginActivityMembersInjector.injectViewModel(instance, loginPresenterProvider.get());
    return instance;
  }

  public static LoginActivityFactory create(
      Provider<NotificationPermissionSource> sourceProvider,
      Provider<LoginPresenter> loginPresenterProvider) {
    return new LoginActivityFactory(sourceProvider, loginPresenterProvider);
  }

  public static LoginActivity newLoginActivity() {
    return new LoginActivity();
  }
}
