/*
 * Shows a Material alert dialog built from an ErrorDialogUiState, with a title from
 * ErrorDialogComposables, the state's message as body, a primary button and an optional secondary
 * text button. onButtonClicked handles only dismissal outside the buttons.
 */
package com.ixnonia.android.rider.feedback.submission

import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.ixnonia.android.rider.util.compose.FeedbackSurface

@Composable
fun ErrorDialog(
    uiState: ErrorDialogUiState,
    onButtonClicked: () -> Unit,
) = with(uiState) {
    AlertDialog(
        onDismissRequest = onButtonClicked,
        confirmButton = {
            val onPrimaryButtonClickInternal = remember<() -> Unit>(this) { { onPrimaryButtonClick?.invoke() } }
            Button(
                onClick = onPrimaryButtonClickInternal,
                content = { Text(text = stringResource(id = primaryButtonText)) }
            )
        },
        dismissButton = {
            // Renders nothing when there is no secondary button text
            secondaryButtonText?.let {
                val onSecondaryButtonClickInternal =
                    remember<() -> Unit>(this) { { onSecondaryButtonClick?.invoke() } }
                TextButton(onClick = onSecondaryButtonClickInternal) {
                    Text(text = stringResource(id = it))
                }
            }
        },
        title = ErrorDialogComposables.titleText,
        text = { Text(text = stringResource(id = message)) }
    )
}

/**
 * Preview wraps FeedbackComposables.errorContent in FeedbackSurface.
 */
@Preview
@Composable
fun previewErrorDialog() = FeedbackSurface(FeedbackComposables.errorContent)
