/*
 * Kotlin function that casts its argument to String and returns the result of
 * PushTokenProvider.invokeWithValue applied to that string and the wrapped callback.
 */
package com.ixnonia.android.rider.util;

import kotlin.jvm.functions.Function1;

public final class StringFunctionAdapter
    implements Function1 {
  public final Function1 callback;

  public StringFunctionAdapter(Function1 callback) {
    this.callback = callback;
  }

  @Override
  public final Object invoke(Object p1) {
    return PushTokenProvider.invokeWithValue((String) p1, callback);
  }
}
