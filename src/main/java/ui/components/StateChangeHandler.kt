/*
 * Focus-change callback that, when the new state is focused and the handler is enabled, launches a
 * coroutine in scope asking the requester to bring its content into view.
 */
package ui.components

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StateChangeHandler(
    val enabled: Boolean,
    val scope: CoroutineScope,
    val source: BringIntoViewRequester,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        if (state.isFocused && enabled) {
            scope.launch { source.bringIntoView(null) }
        }
    }
}
