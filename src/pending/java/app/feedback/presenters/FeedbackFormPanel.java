/*
 * Renders FeedbackSubmissionContent.renderPanel with seven captured values, unless the caller's
 * flags and the composer both allow a skip. This is the skippable counterpart of
 * FeedbackSubmissionPanel, which calls the same renderPanel without the skip check. All values are
 * stored at construction, so repeated invokes render identical arguments.
 */
package app.feedback.presenters;

import actions.FormActions;

import com.ixnonia.android.rider.feedback.submission.SubmissionState;

import composable.ComposableLambda;

import form.FormContent;
import form.FormFields;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.Composer;

public final class FeedbackFormPanel implements Function2 {
   public final SubmissionState state;
   public final androidx.compose.ui.d_2.a_2 modifier;
   public final FormFields.Config config;
   public final FeedbackSubmissionPresenter presenter;
   public final ComposableLambda content;
   public final FormContent formContent;
   public final FormActions actions;

   public FeedbackFormPanel(SubmissionState state, androidx.compose.ui.d_2.a_2 modifier, FormFields.Config config, FeedbackSubmissionPresenter presenter, ComposableLambda content, FormContent formContent, FormActions actions) {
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
      // The skip test needs the low two bits of changedArg to equal 2 and composer.getSkipping to
      // be true. For example, 2 skips when the composer is skipping, while 1 or 3 always renders.
      if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         // On the rendering path the flags are the literal 0, not a value derived from changedArg.
         FeedbackSubmissionContent.renderPanel(this.state, this.modifier, this.config, this.presenter, this.content, this.formContent, this.actions, composer, 0);
      }

      return Unit.INSTANCE;
   }
}
