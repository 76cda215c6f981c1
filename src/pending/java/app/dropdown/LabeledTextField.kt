/*
 * Renders a full-width row that acts as one checkbox control: a CheckboxIcon plus optional
 * LabelText, with toggling and accessibility semantics on the whole row. The enabled parameter is
 * the checked value, and showError decides whether the row can be toggled.
 */
package app.dropdown

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import app.checkbox.CheckboxIcon

@Composable
fun LabeledTextField(
    modifier: Modifier = Modifier,
    label: String = "",
    enabled: Boolean,
    text: String?,
    showError: Boolean,
    onChange: (Boolean) -> Unit
) {
    // The state announced to accessibility services switches between two string resources based on
    // the checked value.
    val hint = stringResource(id = if (enabled) R.string.mask_super_secret else R.string.mask_default)
    // On tap, toggleable passes the negated enabled value to onChange; while showError is false,
    // the row ignores taps.
    Row(
        modifier = modifier
            .padding(vertical = 4.dp)
            .semantics {
                contentDescription = label
                stateDescription = hint
            }
            .toggleable(
                value = enabled,
                enabled = showError,
                role = Role.Checkbox,
                onValueChange = onChange
            )
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CheckboxIcon(checked = enabled, enabled = showError)
        // A null text drops the label and leaves only the icon.
        if (text != null) {
            LabelText(
                text,
                Modifier
                    .padding(start = 4.dp)
                    .align(Alignment.CenterVertically)
            )
        }
    }
}
