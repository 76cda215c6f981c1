/*
 * Wraps a ComposableLambda so that it can be skipped when the caller's flags and the composer both
 * allow it.
 */
package app.feedback.presenters;

import composable.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.Composer;

public final class ContentWrapper implements Function2 {
   public final ComposableLambda content;

   public ContentWrapper(ComposableLambda content) {
      this.content = content;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      // Skipping happens only when the low two bits are binary 10 and the composer reports
      // skipping. For example, 6 & 3 is 2 and may skip, while 7 & 3 is 3 and always runs.
      if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         // The content receives changed 0.
         Integer integer = 0;
         this.content.invoke(composer, integer);
      }

      return Unit.INSTANCE;
   }
}
