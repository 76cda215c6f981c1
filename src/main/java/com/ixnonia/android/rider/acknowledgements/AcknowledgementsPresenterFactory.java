/*
 * Builds an AcknowledgementsPresenter from a helper, a repository and a Navigator, each taken from
 * its own provider. create only pairs the providers into a factory, and no provider runs until
 * get(). get() passes the three values to newPresenter, the one place that calls the presenter's
 * constructor, which can also be called directly with values already in hand.
 */
package com.ixnonia.android.rider.acknowledgements;

import com.ixnonia.android.rider.util.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AcknowledgementsPresenterFactory implements Factory<AcknowledgementsPresenter> {
  private final Provider<AcknowledgementsHelper> helperProvider;

  private final Provider<AcknowledgementsRepository> repositoryProvider;

  private final Provider<Navigator> navigatorProvider;

  public AcknowledgementsPresenterFactory(Provider<AcknowledgementsHelper> helperProvider,
      Provider<AcknowledgementsRepository> repositoryProvider,
      Provider<Navigator> navigatorProvider) {
    this.helperProvider = helperProvider;
    this.repositoryProvider = repositoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public AcknowledgementsPresenter get() {
    // Arguments are evaluated left to right, so the helper, repository and navigator providers run
    // in that order. A provider that throws stops the later ones from running.
    return newPresenter(helperProvider.get(), repositoryProvider.get(), navigatorProvider.get());
  }

  public static AcknowledgementsPresenterFactory create(
      Provider<AcknowledgementsHelper> helperProvider,
      Provider<AcknowledgementsRepository> repositoryProvider,
      Provider<Navigator> navigatorProvider) {
    return new AcknowledgementsPresenterFactory(helperProvider, repositoryProvider, navigatorProvider);
  }

  /**
   * Passes its arguments to the constructor in the order received, Navigator last; nothing here
   * checks for null, so a null reaches the presenter unchanged.
   */
  public static AcknowledgementsPresenter newPresenter(AcknowledgementsHelper helper,
      AcknowledgementsRepository repository, Navigator resource) {
    return new AcknowledgementsPresenter(helper, repository, resource);
  }
}
