/*
 * Binds a FeedbackHandler to one FormState so that each invoke submits that same state again and
 * returns Unit.
 */
package app.feedback.presenters;

import form.FormState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubmitAction implements Function0 {
   public final FeedbackHandler handler;
   public final FormState formState;

   public SubmitAction(FeedbackHandler handler, FormState formState) {
      this.handler = handler;
      this.formState = formState;
   }

   @Override
   public final Object invoke() {
      this.handler.submit(this.formState);
      return Unit.INSTANCE;
   }
}
