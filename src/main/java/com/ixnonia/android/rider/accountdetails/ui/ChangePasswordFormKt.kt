/*
 * Renders a change-password form as a stateless composable: it reads both typed passwords and
 * their error messages from a ChangePasswordState and reports every edit, clear, cancel, submit
 * and back tap through callbacks. Each keystroke goes to onPasswordChange tagged with the field it
 * came from, so text only appears once the caller updates the state and recomposes. Both fields
 * mask their input and offer a clear button only while non-empty, and a clear is sent as an
 * ordinary change to the empty string. The preview wraps content taken from
 * AccountDetailsComposables2 in FeedbackSurface.
 */
package com.ixnonia.android.rider.accountdetails.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixnonia.android.rider.accountdetails.AccountDetailsField
import com.ixnonia.android.rider.accountdetails.ChangePasswordState
import com.ixnonia.android.rider.util.compose.FeedbackSurface
import com.ixnonia.android.rider.util.compose.ScaffoldScreen
import com.ixnonia.android.rider.util.compose.TextField

/**
 * All callbacks default to no-ops, so a caller can pass only a state and get a form whose inputs
 * and buttons have no effect.
 */
@Composable
internal fun ChangePasswordContent(
    viewState: ChangePasswordState,
    onBack: () -> Unit = {},
    onPasswordChange: (field: AccountDetailsField, value: String) -> Unit = { _, _ -> },
    onSubmitPasswordChange: () -> Unit = {},
    onCancel: () -> Unit = {},
) {
    ScaffoldScreen(title = stringResource(id = 2132082809), onBackTapped = onBack) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(text = stringResource(id = 2132083188))

            // The field shows viewState.newPassword rather than what was typed, so an edit the
            // caller does not store in the state never appears.
            TextField(
                value = viewState.newPassword,
                onValueChange = { onPasswordChange(AccountDetailsField.NEW_PASSWORD, it) },
                label = AccountDetailsComposables2.dialogTitleText,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                supportingText = viewState.newPasswordError,
                visualTransformation = PasswordVisualTransformation(),
                trailingIcon = {
                    if (viewState.newPassword.isNotEmpty()) {
                        // Clearing sends an empty string through the same callback as typing, so
                        // the caller cannot tell a clear from deleting every character; the button
                        // vanishes once the state holds the empty value.
                        IconButton(
                            onClick = { onPasswordChange(AccountDetailsField.NEW_PASSWORD, "") },
                            content = AccountDetailsComposables2.dialogIconButton,
                        )
                    }
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next,
                ),
            )

            // The hint is shown only while the new password has no error.
            if (viewState.newPasswordError == null) {
                // Spaced 2 dp below the field in bodySmall, the hint sits close under it, set
                // apart from the 8 dp gaps between the other rows.
                Text(
                    text = stringResource(id = 2132083189),
                    modifier = Modifier.padding(top = 2.dp),
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            Text(text = stringResource(id = 2132083359), modifier = Modifier.padding(top = 8.dp))

            // Its IME action is Done, and no keyboard actions are set here, so the keyboard key
            // does not call onSubmitPasswordChange; only the primary button does.
            TextField(
                value = viewState.confirmPassword,
                onValueChange = { onPasswordChange(AccountDetailsField.CONFIRM_PASSWORD, it) },
                label = AccountDetailsComposables2.dialogSubtitleText,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                supportingText = viewState.confirmPasswordError,
                visualTransformation = PasswordVisualTransformation(),
                trailingIcon = {
                    if (viewState.confirmPassword.isNotEmpty()) {
                        IconButton(
                            onClick = { onPasswordChange(AccountDetailsField.CONFIRM_PASSWORD, "") },
                            content = AccountDetailsComposables2.dialogIconAction,
                        )
                    }
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                ),
            )

            // Cancel only invokes onCancel; it neither clears the fields nor resets the errors,
            // leaving that to the caller.
            OutlinedButton(
                onClick = onCancel,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                content = AccountDetailsComposables2.outlinedButtonLabel,
            )

            // The primary button calls onSubmitPasswordChange.
            Button(
                onClick = onSubmitPasswordChange,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                content = AccountDetailsComposables2.buttonLabel,
            )
        }
    }
}

@Preview
@Composable
fun ChangePasswordPreview() {
    FeedbackSurface(AccountDetailsComposables2.previewContent)
}
