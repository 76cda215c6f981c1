/*
 * A Compose text field wrapper that stacks the Material TextField and an optional caption in a
 * Column. Whenever supportingText is non-null, the caption is drawn in the theme's error color and
 * the field is switched to its error styling. Every other argument is passed straight through to
 * the Material field. The preview shows the error case with a tall, multi-line field.
 */
package com.ixnonia.android.rider.util.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixnonia.android.rider.R

/**
 * Because the preview passes a non-null supportingText, it renders the error styling with the
 * caption underneath, and minLines = 6 makes the field at least six lines tall.
 */
@Preview
@Composable
fun TextFieldPreview() {
    TextField(
        value = "Text",
        onValueChange = {},
        modifier = Modifier.padding(16.dp),
        readOnly = false,
        label = { Text(modifier = Modifier.padding(16.dp), text = stringResource(id = R.string.feedbackHeader)) },
        placeholder = { Text(modifier = Modifier.padding(16.dp), text = stringResource(id = R.string.feedback_collapsed_hint)) },
        supportingText = "this is a test",
        minLines = 6
    )
}

/**
 * The caller's modifier is applied to the Column rather than to the inner field, and the inner
 * field always fills the column's width, so any padding or size from the caller covers the field
 * and its caption together.
 */
@Composable
fun TextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    supportingText: String? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    singleLine: Boolean = false,
    minLines: Int = 1,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {
    Column(modifier = modifier) {
        androidx.compose.material.TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            readOnly = readOnly,
            label = label,
            placeholder = placeholder,
            trailingIcon = trailingIcon,
            // A supporting message puts the field into its error state.
            isError = supportingText != null,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            minLines = minLines
        )
        // This uses the same null test as isError, so the caption and the error styling always
        // appear together; an empty string is still non-null, which means it turns on the error
        // state and draws an empty caption.
        if (supportingText != null) {
            Text(
                text = supportingText,
                modifier = Modifier.padding(start = 16.dp),
                color = MaterialTheme.colors.error,
                style = MaterialTheme.typography.caption
            )
        }
    }
}
