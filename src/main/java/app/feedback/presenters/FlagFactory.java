/*
 * Function0 that makes a new TrueFlag on each call.
 */
package app.feedback.presenters;

import kotlin.jvm.functions.Function0;

public final class FlagFactory implements Function0 {
   @Override
   public final Object invoke() {
      return new TrueFlag();
   }
}
