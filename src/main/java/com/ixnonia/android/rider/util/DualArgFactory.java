/*
 * Builds a CardTokenizer from two Stripe providers: get() calls the first provider and then the
 * second, and passes the instances in that order to newInstance, which constructs the
 * CardTokenizer. Swapping the providers in create would swap the constructor arguments, and since
 * both share one type the compiler cannot catch it.
 */
package com.ixnonia.android.rider.util;

import javax.inject.Provider;

public final class DualArgFactory implements dagger.internal.Factory<CardTokenizer> {
  private final Provider<com.stripe.android.Stripe> firstProvider;

  private final Provider<com.stripe.android.Stripe> secondProvider;

  public DualArgFactory(Provider<com.stripe.android.Stripe> firstProvider, Provider<com.stripe.android.Stripe> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override public CardTokenizer get() {
    return newInstance(firstProvider.get(), secondProvider.get());
  }

  public static DualArgFactory create(Provider<com.stripe.android.Stripe> firstProvider,
      Provider<com.stripe.android.Stripe> secondProvider) {
    return new DualArgFactory(firstProvider, secondProvider);
  }

  public static CardTokenizer newInstance(com.stripe.android.Stripe firstProvider, com.stripe.android.Stripe secondProvider) {
    return new CardTokenizer(firstProvider, secondProvider);
  }
}
