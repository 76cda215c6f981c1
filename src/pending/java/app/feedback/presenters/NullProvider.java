/*
 * Returns null on every call, after reading ComposedService.KEY.
 */
package app.feedback.presenters;

import kotlin.jvm.functions.Function0;

import runtime.ServiceKey;

public final class NullProvider implements Function0 {
   @Override
   public final Object invoke() {
      ServiceKey key = ComposedService.KEY;
      return null;
   }
}
