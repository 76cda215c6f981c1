/*
 * Kotlin callback that forwards a Boolean result to RemoteConfigFlags.publishFetchResult and then
 * returns Unit, as a Kotlin function with no value must.
 */
package com.ixnonia.android.rider.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanFunctionAdapter
    implements Function1 {
  public final RemoteConfigFlags callback;

  public BooleanFunctionAdapter(RemoteConfigFlags callback) {
    this.callback = callback;
  }

  @Override
  public final Object invoke(Object p1) {
    callback.publishFetchResult((Boolean) p1);
    return Unit.INSTANCE;
  }
}
