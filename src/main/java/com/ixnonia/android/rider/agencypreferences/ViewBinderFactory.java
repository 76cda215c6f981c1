/*
 * Provides an AgencyViewHolder wrapping the View taken from the stored provider, which get asks
 * once per call. newInstance builds the holder from a View passed in directly.
 */
package com.ixnonia.android.rider.agencypreferences;

import android.view.View;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewBinderFactory implements Factory<AgencyViewHolder> {
  private final Provider<View> viewProvider;

  public ViewBinderFactory(Provider<View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public AgencyViewHolder get() {
    return newInstance(viewProvider.get());
  }

  public static ViewBinderFactory create(Provider<View> viewProvider) {
    return new ViewBinderFactory(viewProvider);
  }

  public static AgencyViewHolder newInstance(View view) {
    return new AgencyViewHolder(view);
  }
}
