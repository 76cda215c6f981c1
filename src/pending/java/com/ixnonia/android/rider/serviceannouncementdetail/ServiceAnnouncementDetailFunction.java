/*
 * A Kotlin Function1 adapter whose behavior is chosen by kind: kind 0 forwards the argument to
 * ServiceAnnouncementDetailView.applyWindowInsets with target as the view, and any other kind
 * treats target as a Context and the argument as a Bundle.
 */
package com.ixnonia.android.rider.serviceannouncementdetail;

import android.content.Context;
import android.os.Bundle;

import kotlin.jvm.functions.Function1;

import o2.D_2;

import q2.A_2;

@SuppressWarnings("NullableProblems")
public final class ServiceAnnouncementDetailFunction implements Function1 {
  public final int kind;

  public final Object target;

  public ServiceAnnouncementDetailFunction(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke(Object p1) {
    // The casts are unchecked, so a target or argument of the wrong type throws
    // ClassCastException.
    switch (this.kind) {
      case 0:
        return ServiceAnnouncementDetailView.applyWindowInsets((ServiceAnnouncementDetailView) this.target, (z1.d_2) p1);
      default:
        {
          // create from the context held as target and restore it from the bundle
          Bundle bundle = (Bundle) p1;
          D_2 instance = A_2.a((Context) this.target);
          instance.c(bundle);
          return instance;
        }
    }
  }
}
