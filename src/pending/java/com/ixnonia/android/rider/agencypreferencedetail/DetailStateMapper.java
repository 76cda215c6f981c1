/*
 * Adapts AgencyPreferenceDetailViewModel2.extractPreference to a Kotlin Function1 by casting the
 * argument to PagerState, which throws ClassCastException for any other type.
 */
package com.ixnonia.android.rider.agencypreferencedetail;

import com.ixnonia.android.rider.util.PagerState;

import kotlin.jvm.functions.Function1;

public final class DetailStateMapper implements Function1 {
  @Override
  public final Object invoke(Object obj) {
    PagerState pagerState = (PagerState) obj;
    return AgencyPreferenceDetailViewModel2.extractPreference(pagerState);
  }
}
