/*
 * Maps an Integer to its whole tenths times the factor.
 */
package app.feedback.presenters;

import kotlin.jvm.functions.Function1;

public final class PositiveTenthsScale implements Function1 {
   public final int factor;

   public PositiveTenthsScale(int factor) {
      this.factor = factor;
   }

   @Override
   public final Object invoke(Object value) {
      int intValue = (Integer) value;
      ActivityComponent.Companion companion = ActivityComponent.Companion.INSTANCE;
      // Division truncates toward zero before the multiply. With factor 4, an input of 25 gives 8
      // and an input of -15 gives -4.
      return intValue / 10 * factor;
   }
}
