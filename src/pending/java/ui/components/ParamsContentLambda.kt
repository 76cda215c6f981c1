/*
 * Captures every argument of one renderDropdown call, from the tag, state and options to the end
 * item, start callback and modifier, so the call can be replayed as a (Composer, Int) function
 * with the same values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.dropdown.DropdownMenuAlignment
import app.dropdown.DropdownOptions
import app.dropdown.DropdownState

class ParamsContentLambda(
    val tag: String,
    val state: DropdownState,
    val options: DropdownOptions,
    val menuAlignment: DropdownMenuAlignment,
    val menuScrollState: DropdownOptions,
    val tooltipItem: DropdownTooltipItem,
    val enabled: Boolean,
    val stickyItems: Boolean,
    val itemsWeight: Boolean,
    val endItem: EndItem,
    val start: () -> Unit,
    val modifier: Modifier,
    val changedFlags: Int,
    val changedFlags1: Int,
    val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Two changed masks are passed; only the first gets its lowest bit set, so changedFlags 6
        // sends 7 while changedFlags1 6 stays 6, and defaultFlags passes unchanged.
        renderDropdown(
            tag = tag,
            state = state,
            options = options,
            menuAlignment = menuAlignment,
            menuScrollState = menuScrollState,
            tooltipItem = tooltipItem,
            enabled = enabled,
            stickyItems = stickyItems,
            itemsWeight = itemsWeight,
            endItem = endItem,
            start = start,
            modifier = modifier,
            composer = composer,
            changed = updateChangedFlags(changedFlags or 1),
            changed1 = updateChangedFlags(changedFlags1),
            defaults = defaultFlags,
        )
    }
}
