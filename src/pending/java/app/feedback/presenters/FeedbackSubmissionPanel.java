/*
 * Recomposition callback that repeats a FeedbackSubmissionContent.renderPanel call with the state,
 * modifier, config, presenter, content, form content and actions captured at construction. Unlike
 * FeedbackFormPanel, it has no skip test: each invoke renders. Its flags come from
 * updateChangedFlags(1) rather than 0. The invoke-time changed argument is only cast to Integer.
 */
package app.feedback.presenters;

import actions.FormActions;

import com.ixnonia.android.rider.feedback.submission.SubmissionState;

import composable.ComposableLambda;

import form.FormContent;
import form.FormFields;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.ChangedFlagsKt;
import runtime.Composer;

public final class FeedbackSubmissionPanel implements Function2 {
   public final SubmissionState state;
   public final androidx.compose.ui.d_2.a_2 modifier;
   public final FormFields.Config config;
   public final FeedbackSubmissionPresenter presenter;
   public final ComposableLambda content;
   public final FormContent formContent;
   public final FormActions actions;

   public FeedbackSubmissionPanel(SubmissionState state, androidx.compose.ui.d_2.a_2 modifier, FormFields.Config config, FeedbackSubmissionPresenter presenter, ComposableLambda content, FormContent formContent, FormActions actions, int changed) {
      this.state = state;
      this.modifier = modifier;
      this.config = config;
      this.presenter = presenter;
      this.content = content;
      this.formContent = formContent;
      this.actions = actions;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).getClass();
      // The constant 1 is used, so the flags are the same on every call.
      int flags = ChangedFlagsKt.updateChangedFlags(1);
      FeedbackSubmissionContent.renderPanel(this.state, this.modifier, this.config, this.presenter, this.content, this.formContent, this.actions, composer, flags);
      return Unit.INSTANCE;
   }
}
