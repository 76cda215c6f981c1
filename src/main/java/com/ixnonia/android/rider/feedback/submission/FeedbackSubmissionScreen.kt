/*
 * Renders the feedback form from a FeedbackScreen State and turns user input into Events sent
 * through the state's eventSink. A state that is not Form shows only a loading text. A Form state
 * shows an email field, a multi-line comment field and an optional error dialog, plus either a
 * submit button or a progress spinner while submitting. Going back cancels and finishes the
 * hosting FeedbackSubmissionActivity.
 */
package com.ixnonia.android.rider.feedback.submission

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.feedback.submission.FeedbackScreen.Event
import com.ixnonia.android.rider.feedback.submission.FeedbackScreen.State
import com.ixnonia.android.rider.util.compose.FeedbackSurface
import com.ixnonia.android.rider.util.compose.ScaffoldScreen
import com.ixnonia.android.rider.util.compose.TextField

/**
 * Stateless: the fields show state.email and state.comment, so typed text appears only once a new
 * State carrying it is supplied.
 */
@Composable
fun FeedbackSubmissionScreen(
    modifier: Modifier = Modifier,
    state: State,
) {
    // Any state other than Content only shows a loading text
    if (state !is State.Form) {
        Text(text = "Loading")
        return
    }

    // Read after the smart cast to State.Form, so the lambdas below capture this Form's sink.
    val eventSink = state.eventSink

    // The hosting activity, if any, is closed when the screen is dismissed
    val activity = LocalContext.current as? FeedbackSubmissionActivity

    val title = stringResource(id = R.string.feedback_submission_title)
    // RESULT_CANCELED is set before finish so the caller receives a cancel result. When the
    // context is not a FeedbackSubmissionActivity, as in a preview, both calls are skipped.
    val onClose: () -> Unit = {
        activity?.setResult(Activity.RESULT_CANCELED)
        activity?.finish()
    }

    ScaffoldScreen(
        title = title,
        onBackTapped = onClose
    ) {
        val defaultSpacing = 16.dp

        // Both handlers forward the raw text unchanged. Error messages shown below come only from
        // emailError and commentError on the state.
        val onFieldChange: (String) -> Unit = {
            eventSink(Event.EmailChanged(it))
        }
        val onNoteChange: (String) -> Unit = {
            eventSink(Event.CommentChanged(it))
        }

        Column(
            modifier = modifier.padding(defaultSpacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Every button click sends Dismiss, so the dialog stays on screen until a State
            // arrives with hasError false.
            if (state.hasError) {
                ErrorDialog(
                    uiState = ErrorDialogUiState(
                        message = R.string.feedback_submission_error,
                        primaryButtonText = R.string.feedback_submission_try_again,
                        onPrimaryButtonClick = { eventSink(Event.Dismiss) }
                    ),
                    onButtonClicked = { eventSink(Event.Dismiss) }
                )
            }

            // supportingText is resolved from a string resource id only when emailError is
            // non-null. The keyboard is set for email entry with no capitalization or autocorrect.
            TextField(
                value = state.email,
                onValueChange = onFieldChange,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                label = FeedbackComposables.labelContent,
                supportingText = state.emailError?.let { stringResource(it) },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                )
            )

            // Multi-line note field
            TextField(
                value = state.comment,
                onValueChange = onNoteChange,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                label = com.ixnonia.android.rider.util.compose.FeedbackComposables.feedbackLabel,
                placeholder = { Text(text = state.hintText) },
                supportingText = state.commentError?.let { stringResource(it) },
                minLines = 5
            )

            // While submitting, the spinner replaces the button, so Submit cannot be sent again
            // until submitting turns false.
            if (state.submitting) {
                CircularProgressIndicator(
                    modifier = Modifier.padding(top = defaultSpacing)
                )
            } else {
                OutlinedButton(
                    onClick = { eventSink(Event.Submit) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = defaultSpacing),
                    content = ErrorDialogComposables.buttonText
                )
            }
        }
    }
}

@Preview
@Composable
fun FeedbackSubmissionPreview() {
    // The preview passes shared sample content to FeedbackSurface instead of composing
    // FeedbackSubmissionScreen with a state.
    FeedbackSurface(ErrorDialogComposables.previewContent)
}
