/*
 * When run, requests focus on the given FocusRequester, but only if enabled.
 */
package ui.components

import androidx.compose.ui.focus.FocusRequester

class ConditionalFocusEffect(
    val enabled: Boolean,
    val focusRequester: FocusRequester,
) {
    suspend fun run() {
        if (enabled) {
            focusRequester.requestFocus()
        }
    }
}
