/*
 * Builds a FeedbackViewHolder around an Android View and a ColorResolver. get() reads both
 * providers once and passes the results to newInstance, so the view must be available from its
 * provider at the moment get() runs.
 */
package com.ixnonia.android.rider.card.feedback;

import android.view.View;

import com.ixnonia.android.rider.util.ColorResolver;

import javax.inject.Provider;

public final class FeedbackDelegateFactory implements dagger.internal.Factory<FeedbackViewHolder> {
  private final Provider<View> viewProvider;

  private final Provider<ColorResolver> colorResolverProvider;

  public FeedbackDelegateFactory(Provider<View> viewProvider,
      Provider<ColorResolver> colorResolverProvider) {
    this.viewProvider = viewProvider;
    this.colorResolverProvider = colorResolverProvider;
  }

  @Override
  public FeedbackViewHolder get() {
    return newInstance(viewProvider.get(), colorResolverProvider.get());
  }

  public static FeedbackDelegateFactory create(Provider<View> viewProvider,
      Provider<ColorResolver> colorResolverProvider) {
    return new FeedbackDelegateFactory(viewProvider, colorResolverProvider);
  }

  /**
   * Direct builder for a caller that already has the view and the color resolver.
   */
  public static FeedbackViewHolder newInstance(View view, ColorResolver colorResolver) {
    return new FeedbackViewHolder(view, colorResolver);
  }
}
