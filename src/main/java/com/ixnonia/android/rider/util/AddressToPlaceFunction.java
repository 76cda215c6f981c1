/*
 * Kotlin function object that casts its argument to Address and returns
 * AddressUtils.hasCoordinates for it.
 */
package com.ixnonia.android.rider.util;

import android.location.Address;

import kotlin.jvm.functions.Function1;

public final class AddressToPlaceFunction
    implements Function1 {
  @Override
  public final Object invoke(Object p1) {
    return AddressUtils.INSTANCE.hasCoordinates((Address) p1);
  }
}
