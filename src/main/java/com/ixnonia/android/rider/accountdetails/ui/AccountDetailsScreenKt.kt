/*
 * Renders the account details dialog entirely from an AccountDetailsViewState: a title, an HTML
 * message, a primary button and an optional secondary button. Button taps are reported through
 * onButtonTapped with the state's dialogType and which button was pressed, while dismiss requests
 * go to onDismiss. The message is drawn by a platform AppCompatTextView inside AndroidView so that
 * the spans HtmlCompat produces can be displayed.
 */
package com.ixnonia.android.rider.accountdetails.ui

import android.content.Context
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.accountdetails.AccountDetailsViewState
import com.ixnonia.android.rider.accountdetails.DialogButton
import com.ixnonia.android.rider.accountdetails.DialogType
import com.ixnonia.android.rider.util.compose.FeedbackSurface

@Composable
fun AccountDetailsButtons(
    viewState: AccountDetailsViewState,
    onDismiss: () -> Unit,
    onButtonTapped: (dialogType: DialogType, dialogButton: DialogButton) -> Unit,
) {
    // Click lambdas are remembered per viewState and onButtonTapped, so a new state or callback
    // yields a lambda that reports the current dialogType rather than a stale one.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            val onConfirmClick = remember(viewState, onButtonTapped) {
                { onButtonTapped(viewState.dialogType, DialogButton.PRIMARY) }
            }
            TextButton(
                onClick = onConfirmClick,
                content = { Text(viewState.primaryButtonText) },
            )
        },
        dismissButton = {
            // The secondary button is only shown when it has a label.
            viewState.secondaryButtonText?.let { secondaryButtonText ->
                val onDismissClick = remember(viewState, onButtonTapped) {
                    { onButtonTapped(viewState.dialogType, DialogButton.SECONDARY) }
                }
                // When secondaryButtonColor is null the text gets Color.Unspecified, which lets
                // the button's default content color apply.
                TextButton(
                    onClick = onDismissClick,
                    content = {
                        Text(
                            text = secondaryButtonText,
                            color = viewState.secondaryButtonColor?.let { Color(it) } ?: Color.Unspecified
                        )
                    }
                )
            }
        },
        title = { Text(viewState.title) },
        text = {
            // The message is shown in a platform TextView.
            AndroidView(
                factory = remember(viewState) {
                    { context: Context ->
                        AppCompatTextView(context, null).apply {
                            // factory builds the view once, and update re-parses the message
                            // whenever a new viewState produces a new update lambda, so later
                            // states replace this text.
                            text = HtmlCompat.fromHtml(viewState.message, HtmlCompat.FROM_HTML_MODE_LEGACY)
                            setTextColor(context.getColor(R.color.white))
                            // COMPLEX_UNIT_SP makes the 14 size follow the user's font scale.
                            // Color and size are set only in factory, never in update.
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        }
                    }
                },
                update = remember(viewState) {
                    { view: AppCompatTextView ->
                        view.text = HtmlCompat.fromHtml(viewState.message, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    }
                }
            )
        }
    )
}
