/*
 * Returns ActivityComponent.Companion.of(1) each time it is invoked.
 */
package app.feedback.presenters;

import kotlin.jvm.functions.Function0;

public final class PositiveOneProvider implements Function0 {
   @Override
   public final Object invoke() {
      ActivityComponent.Companion.INSTANCE.getClass();
      return ActivityComponent.Companion.of(1);
   }
}
