/*
 * Captures the arguments of one RouteStepInfo.render call, including the item index, focus
 * requester and inner content, so that call can be repeated as a (Composer, Int) function.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.focus.FocusRequester
import app.dropdown.DropdownOptions

class DelegatingContentLambda(
    val enabled: Boolean,
    val state: DropdownOptions,
    val source: DropdownTooltipItem,
    val index: Int,
    val focusRequester: FocusRequester,
    val content: (Composer, Int) -> Unit,
    val changedFlags: Int,
    val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Uses the stored masks instead of the changed argument: changedFlags gets its lowest bit
        // set, while defaultFlags goes through as is.
        RouteStepInfo.render(
            enabled = enabled,
            state = state,
            source = source,
            index = index,
            focusRequester = focusRequester,
            content = content,
            composer = composer,
            changed = updateChangedFlags(changedFlags or 1),
            defaults = defaultFlags,
        )
    }
}
