/*
 * Provides an AgencyRowViewHolder built from a View, a ViewGroup and a PublishSubject of Integer,
 * each taken from its own provider on every get call. newInstance passes them to the holder's
 * constructor in that order.
 */
package com.ixnonia.android.rider.agencypreferences;

import android.view.View;
import android.view.ViewGroup;

import dagger.internal.Factory;

import io.reactivex.rxjava3.subjects.PublishSubject;

import javax.inject.Provider;

public final class ViewGroupSubjectFactory implements Factory<AgencyRowViewHolder> {
  private final Provider<View> viewProvider;

  private final Provider<ViewGroup> viewGroupProvider;

  private final Provider<PublishSubject<Integer>> subjectProvider;

  public ViewGroupSubjectFactory(Provider<View> viewProvider,
      Provider<ViewGroup> viewGroupProvider, Provider<PublishSubject<Integer>> subjectProvider) {
    this.viewProvider = viewProvider;
    this.viewGroupProvider = viewGroupProvider;
    this.subjectProvider = subjectProvider;
  }

  @Override
  public AgencyRowViewHolder get() {
    return newInstance(viewProvider.get(), viewGroupProvider.get(), subjectProvider.get());
  }

  public static ViewGroupSubjectFactory create(Provider<View> viewProvider,
      Provider<ViewGroup> viewGroupProvider, Provider<PublishSubject<Integer>> subjectProvider) {
    return new ViewGroupSubjectFactory(viewProvider, viewGroupProvider, subjectProvider);
  }

  /**
   * Nothing here copies or wraps the subject, so the same object the provider returned reaches the
   * holder's constructor.
   */
  public static AgencyRowViewHolder newInstance(View view, ViewGroup viewGroup,
      PublishSubject<Integer> subject) {
    return new AgencyRowViewHolder(view, viewGroup, subject);
  }
}
