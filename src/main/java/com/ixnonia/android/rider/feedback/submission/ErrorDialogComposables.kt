/*
 * Holds reusable composable lambdas for the error dialog's title, body and button label, plus a
 * preview of FeedbackSubmissionScreen in a sample form state. Because they are vals in an object,
 * callers pass the same lambda instance into slot parameters.
 */
package com.ixnonia.android.rider.feedback.submission

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.util.FeedbackParams

object ErrorDialogComposables {

    val titleText: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.feedback_something_went_wrong))
    }

    val bodyText: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.error_dialog_body))
    }

    /**
     * The RowScope receiver matches the content slot of Material buttons.
     */
    val buttonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.feedback_submit))
    }

    val previewContent: @Composable () -> Unit = {
        val onEvent = remember<(FeedbackScreen.Event) -> Unit> {
            { event -> /* no-op */ }
        }

        FeedbackSubmissionScreen(
            state = FeedbackScreen.State.Form(
                FeedbackParams("", null, -1, null, "i.e. this is example feedback"),
                email = "user@example.com",
                null,
                null,
                hintText = "i.e. this is example feedback",
                comment = "This is an example feedback.",
                submitting = false,
                hasError = false,
                eventSink = onEvent
            )
        )
    }
}
