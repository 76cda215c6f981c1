/*
 * Recomposition callback that repeats a FeedbackSubmissionContent.renderHostWide call, adding a
 * FormFields.Config to the values that FeedbackSubmissionHost passes. Every argument is fixed at
 * construction, including the caller's changed flags. The invoke-time changed argument is only
 * cast, so the flags always derive from the stored value.
 */
package app.feedback.presenters;

import actions.FormActions;

import com.ixnonia.android.rider.feedback.submission.SubmissionState;

import composable.ComposableLambda;

import form.FormFields;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.ChangedFlagsKt;
import runtime.Composer;

public final class FeedbackSubmissionHostWide implements Function2 {
   public final SubmissionState state;
   public final FormFields.Config config;
   public final androidx.compose.ui.d_2.a_2 modifier;
   public final FeedbackSubmissionPresenter presenter;
   public final ComposableLambda content;
   public final FormActions actions;
   /**
    * These are the caller's flags. Bit 0 is set on them before every render.
    */
   public final int changed;

   public FeedbackSubmissionHostWide(SubmissionState state, FormFields.Config config, androidx.compose.ui.d_2.a_2 modifier, FeedbackSubmissionPresenter presenter, ComposableLambda content, FormActions actions, int changed) {
      this.state = state;
      this.config = config;
      this.modifier = modifier;
      this.presenter = presenter;
      this.content = content;
      this.actions = actions;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).getClass();
      // A stored 4 becomes 5 before updateChangedFlags, so the lowest bit is always set on the
      // flags passed to renderHostWide.
      int flags = ChangedFlagsKt.updateChangedFlags(this.changed | 1);
      FeedbackSubmissionContent.renderHostWide(this.state, this.config, this.modifier, this.presenter, this.content, this.actions, composer, flags);
      return Unit.INSTANCE;
   }
}
