/*
 * Recomposition callback that forwards the captured presenter, draft and content to
 * ComposedService.render. It ignores the changed value given both at construction and at invoke
 * time.
 */
package app.feedback.presenters;

import composable.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.ChangedFlagsKt;
import runtime.Composer;

import state.FeedbackDraft;

public final class StatefulContentHost implements Function2 {
   public final FeedbackSubmissionPresenter presenter;
   public final FeedbackDraft draft;
   public final ComposableLambda content;

   public StatefulContentHost(FeedbackSubmissionPresenter presenter, FeedbackDraft draft, ComposableLambda content, int changed) {
      this.presenter = presenter;
      this.draft = draft;
      this.content = content;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).getClass();
      // The flags always derive from the constant 385, so every invoke passes the same value.
      int flags = ChangedFlagsKt.updateChangedFlags(385);
      ComposedService.render(this.presenter, this.draft, this.content, composer, flags);
      return Unit.INSTANCE;
   }
}
