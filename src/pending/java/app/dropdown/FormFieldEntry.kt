/*
 * Adapts a FormFieldState into a form entry by mapping its validFlow to a single pair of this
 * entry's identifier and a ValueState.
 */
package app.dropdown

import app.flows.mapAsStateFlow
import app.forms.ValueState
import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes a [FormFieldState]'s value as a stream of (fieldId -> value) pairs.
 */
class FormFieldEntry(
    private val identifier: FieldIdentifier,
    private val state: FormFieldState
) : FormFieldEntryBase {

    override fun identifier(): FieldIdentifier = identifier

    override fun getValueStates(): StateFlow<List<Pair<FieldIdentifier, ValueState>>> {
        // The boolean is stored both as text and as a flag, so true becomes ValueState("true",
        // true).
        return mapAsStateFlow({ isValid: Boolean ->
            listOf(identifier to ValueState(isValid.toString(), isValid))
        }, state.validFlow)
    }

    override fun getDependentKeys(): StateFlow<List<FieldIdentifier>> = FormFieldEntryBase.defaultDependentKeys()
}
