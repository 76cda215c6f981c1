/*
 * Stores the arguments of one renderContent call so it can run again as a (Composer, Int)
 * function, passing owner as the tag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ContentRenderer(
    val owner: OwnerCoordinates,
    val enabled: Boolean,
    val content: (Any?) -> Unit,
    val modifier: Modifier,
    val flags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is unused; the stored flags get their lowest bit set, so 4
        // becomes 5.
        renderContent(
            tag = owner,
            enabled = enabled,
            content = content,
            modifier = modifier,
            composer = composer,
            changed = updateChangedFlags(flags or 1),
        )
    }
}
