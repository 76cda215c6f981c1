/*
 * Implements a FormField whose validity, dependent keys and state all come from the FieldState
 * that subclasses return from createState. Each getter calls createState again on every access, so
 * the subclass decides whether those reads share one instance.
 */
package app.dropdown

import app.flows.mapAsStateFlow
import app.forms.ValueState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Abstract base class for [FormField] instances backed by a single field state
 * that concrete subclasses supply through [createState].
 */
abstract class BaseFormField(
    private val identifier: FieldIdentifier
) : FormField {

    override fun identifier(): FieldIdentifier = identifier

    override val validity: StateFlow<List<Pair<FieldIdentifier, ValueState>>>
        get() = mapAsStateFlow({ value -> listOf(identifier() to value) }, createState().validFlow())

    /**
     * A snapshot: the list is fixed when read, and holds this field's identifier only when the
     * state is a DependentState.
     */
    final override val dependentKeys: StateFlow<List<FieldIdentifier>>
        get() = MutableStateFlow(
            when (createState()) {
                is DependentState -> listOf(identifier())
                else -> emptyList()
            }
        )

    final override val state: FieldStateHolder
        get() = createState()

    override val isRequired: Boolean = false

    override fun applyRawValues(rawValuesMap: Map<FieldIdentifier, String>) {
        rawValuesMap[identifier()]?.let { raw ->
            createState().applyRaw(raw)
        }
    }

    abstract fun createState(): FieldState
}
