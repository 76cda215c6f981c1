/*
 * Maps an Integer to its whole tenths times the negated factor.
 */
package app.feedback.presenters;

import kotlin.jvm.functions.Function1;

public final class NegativeTenthsScale implements Function1 {
   public final int factor;

   public NegativeTenthsScale(int factor) {
      this.factor = factor;
   }

   @Override
   public final Object invoke(Object value) {
      int intValue = (Integer) value;
      ActivityComponent.Companion companion = ActivityComponent.Companion.INSTANCE;
      // Division truncates before the multiply. For example, with value 25 and factor 4, 25 / 10
      // is 2, and 2 * -4 gives -8.
      return intValue / 10 * -factor;
   }
}
