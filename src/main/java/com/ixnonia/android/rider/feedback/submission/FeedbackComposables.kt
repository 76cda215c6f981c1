package com.ixnonia.android.rider.feedback.submission

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixnonia.android.rider.R

/**
 * Shared composable content: an "OK" button label, a field label and a sample error dialog.
 */
object FeedbackComposables {

    /**
     * The RowScope receiver matches the content slot of Material buttons.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "OK"
        )
    }

    /**
     * The label is resolved during composition, so it follows the current configuration's strings.
     */
    val labelContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.feedback_submission_field_label)
        )
    }

    /**
     * This dialog shows primary and secondary buttons, but neither changes any state.
     */
    val errorContent: @Composable () -> Unit = {
        // Button clicks do nothing here
        ErrorDialog(
            uiState = ErrorDialogUiState(
                message = R.string.feedback_submission_error,
                primaryButtonText = R.string.feedback_submission_try_again,
                secondaryButtonText = R.string.feedback_submission_cancel
            ),
            onButtonClicked = {}
        )
    }
}
