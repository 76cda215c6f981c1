/*
 * Wraps an inner text field in a Material decoration box with a transparent background and
 * indicator lines, zero padding and a placeholder drawn by MaskedTextContent. The placeholder
 * color comes from config for both enabled and disabled states, while the text and cursor colors
 * come from the theme's formColors.
 */
package app.dropdown

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.VisualTransformation
import app.theme.formColors

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TextFieldDecorator(
    config: TextFieldConfig,
    hint: String,
    enabled: Boolean,
    masked: Boolean,
    innerTextField: @Composable () -> Unit
) {
    // Remembered so that the same interaction source survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    val colors = TextFieldDefaults.textFieldColors(
        textColor = MaterialTheme.formColors.textColor,
        backgroundColor = Color.Transparent,
        cursorColor = MaterialTheme.formColors.cursorColor,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        placeholderColor = config.placeholderColor,
        disabledPlaceholderColor = config.placeholderColor
    )
    // Empty PaddingValues means zero padding on every side.
    val paddingValues = PaddingValues()
    // The box judges emptiness from value, so passing hint here controls when the
    // MaskedTextContent placeholder appears.
    TextFieldDefaults.TextFieldDecorationBox(
        value = hint,
        innerTextField = innerTextField,
        enabled = enabled,
        singleLine = true,
        visualTransformation = VisualTransformation.None,
        interactionSource = interactionSource,
        placeholder = { MaskedTextContent(masked) },
        colors = colors,
        contentPadding = paddingValues
    )
}
