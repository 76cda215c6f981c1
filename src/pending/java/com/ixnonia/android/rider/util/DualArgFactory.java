package com.ixnonia.android.rider.util;

import javax.inject.Provider;

/**
 * Both providers have the same type, so swapping them still compiles. The first must feed the
 * first CardTokenizer parameter.
 */
public final class DualArgFactory implements Z9.g_2 {
  private final Provider<n7.E_2> firstProvider;

  private final Provider<n7.E_2> secondProvider;

  public DualArgFactory(Provider<n7.E_2> firstProvider, Provider<n7.E_2> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override public CardTokenizer get() {
    return newInstance(firstProvider.get(), secondProvider.get());
  }

  public static DualArgFactory create(Provider<n7.E_2> firstProvider,
      Provider<n7.E_2> secondProvider) {
    return new DualArgFactory(firstProvider, secondProvider);
  }

  public static CardTokenizer newInstance(n7.E_2 firstProvider, n7.E_2 secondProvider) {
    return new CardTokenizer(firstProvider, secondProvider);
  }
}
