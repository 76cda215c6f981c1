package app.dropdown

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.flows.mapAsStateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds a boolean field value and reports a required-field error while the
 * value is false once [hasErrorShown] has been set.
 */
class FormFieldState(
    val values: Arguments? = null,
    val label: String = "",
    showError: Boolean = false
) : FieldStateHolder, FormFieldEntryState {

    /**
     * Plain var, not a flow: it only counts when errorFlow next maps a value.
     */
    var hasErrorShown = false
    /**
     * Starts from the constructor's showError argument.
     */
    val validFlow: MutableStateFlow<Boolean> = MutableStateFlow(showError)
    val errorFlow = mapAsStateFlow({ value: Boolean ->
        if (!value && hasErrorShown) {
            ErrorInfo(R.string.required_field, null)
        } else null
    }, validFlow)

    /**
     * Renders the composable UI for this field.
     */
    @Composable
    override fun RenderField(
        showError: Boolean,
        field: FormField,
        modifier: Modifier,
        hiddenIdentifiers: Set<FieldIdentifier>,
        lastIdentifier: FieldIdentifier?,
        nextFocus: Int,
        previousFocus: Int
    )
    {
        // All drawing is delegated; `showError` passes through, other parameters go unused.
        showValidatedField(modifier = modifier, state = this, showError = showError)
    }

    override fun getErrors(): StateFlow<ErrorInfo?> {
        return errorFlow
    }

    class Arguments(vararg val args: Any?)
}
