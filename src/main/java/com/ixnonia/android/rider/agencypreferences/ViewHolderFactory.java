/*
 * Provides a HeaderViewHolder for the View taken from the stored provider, which get asks once per
 * call. newInstance builds the holder from a View passed in directly, and create only wraps the
 * provider.
 */
package com.ixnonia.android.rider.agencypreferences;

import android.view.View;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewHolderFactory implements Factory<HeaderViewHolder> {
  private final Provider<View> viewProvider;

  public ViewHolderFactory(Provider<View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public HeaderViewHolder get() {
    return newInstance(viewProvider.get());
  }

  public static ViewHolderFactory create(Provider<View> viewProvider) {
    return new ViewHolderFactory(viewProvider);
  }

  public static HeaderViewHolder newInstance(View view) {
    return new HeaderViewHolder(view);
  }
}
