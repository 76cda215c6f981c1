/*
 * Builds an AlertsPresenterHolder around the presenter provider itself rather than a presenter, so
 * no AlertsPresenter is created during get().
 */
package com.ixnonia.android.rider.card.alerts;

import javax.inject.Provider;

public final class AlertsDelegateFactory implements dagger.internal.Factory<AlertsPresenterHolder> {
  private final Provider<AlertsPresenter> presenterProvider;

  public AlertsDelegateFactory(Provider<AlertsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public AlertsPresenterHolder get() {
    // The holder can call the provider later, once or more; each call yields whatever that
    // provider returns, which may be a new presenter each time.
    return newInstance(presenterProvider);
  }

  public static AlertsDelegateFactory create(Provider<AlertsPresenter> presenterProvider) {
    return new AlertsDelegateFactory(presenterProvider);
  }

  public static AlertsPresenterHolder newInstance(Provider<AlertsPresenter> presenterProvider) {
    return new AlertsPresenterHolder(presenterProvider);
  }
}
