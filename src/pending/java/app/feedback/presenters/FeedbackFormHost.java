/*
 * Recomposition callback that repeats one FeedbackSubmissionContent.renderFormPanel call with
 * eight captured values. Each value is fixed at construction in a final field, so every invoke
 * renders with the same state, source, holder, modifier, handler, actions and enabled flag. The
 * changed argument given to invoke is only cast, and the flags passed on come from the stored
 * changed value.
 */
package app.feedback.presenters;

import actions.FormActions;

import com.ixnonia.android.rider.feedback.submission.SubmissionState;

import holder.FormStateHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.ChangedFlagsKt;
import runtime.Composer;

import source.StateSource;

public final class FeedbackFormHost implements Function2 {
   public final SubmissionState state;
   public final StateSource source;
   public final FormStateHolder stateHolder;
   public final androidx.compose.ui.d_2.a_2 modifier;
   public final FeedbackHandler handler;
   public final FormActions actions;
   /**
    * The enabled value is forwarded to renderFormPanel unchanged.
    */
   public final boolean enabled;
   public final int changed;

   public FeedbackFormHost(SubmissionState state, StateSource source, FormStateHolder stateHolder, androidx.compose.ui.d_2.a_2 modifier, FeedbackHandler handler, FormActions actions, boolean enabled, int changed) {
      this.state = state;
      this.source = source;
      this.stateHolder = stateHolder;
      this.modifier = modifier;
      this.handler = handler;
      this.actions = actions;
      this.enabled = enabled;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).getClass();
      // Setting bit 0 of the stored flags before updateChangedFlags means a stored 0 is passed as
      // 1 and a stored 6 as 7.
      int flags = ChangedFlagsKt.updateChangedFlags(this.changed | 1);
      FeedbackSubmissionContent.renderFormPanel(this.state, this.source, this.stateHolder, this.modifier, this.handler, this.actions, this.enabled, composer, flags);
      return Unit.INSTANCE;
   }
}
