/*
 * Recomposition callback that repeats a FeedbackSubmissionContent.renderHost call with the state,
 * modifier, presenter, content and actions captured at construction. The invoke-time changed
 * argument is only cast to Integer. The constructor accepts a changed value, but the flags used
 * here never depend on it.
 */
package app.feedback.presenters;

import actions.FormActions;

import com.ixnonia.android.rider.feedback.submission.SubmissionState;

import composable.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.ChangedFlagsKt;
import runtime.Composer;

public final class FeedbackSubmissionHost implements Function2 {
   public final SubmissionState state;
   public final androidx.compose.ui.d_2.a_2 modifier;
   public final FeedbackSubmissionPresenter presenter;
   public final ComposableLambda content;
   public final FormActions actions;

   public FeedbackSubmissionHost(SubmissionState state, androidx.compose.ui.d_2.a_2 modifier, FeedbackSubmissionPresenter presenter, ComposableLambda content, FormActions actions, int changed) {
      this.state = state;
      this.modifier = modifier;
      this.presenter = presenter;
      this.content = content;
      this.actions = actions;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).getClass();
      // The flags come from updateChangedFlags(1), so every invoke passes the same value whatever
      // arguments were given.
      int flags = ChangedFlagsKt.updateChangedFlags(1);
      FeedbackSubmissionContent.renderHost(this.state, this.modifier, this.presenter, this.content, this.actions, composer, flags);
      return Unit.INSTANCE;
   }
}
