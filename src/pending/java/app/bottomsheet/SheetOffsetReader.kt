/*
 * Predicate that returns, on each call, whether the wrapped sheet's underlying state is visible.
 */
package app.bottomsheet

import androidx.compose.material.ExperimentalMaterialApi

@OptIn(ExperimentalMaterialApi::class)
class SheetOffsetReader(private val sheetState: SheetState) : () -> Boolean {
    override fun invoke(): Boolean {
        return sheetState.state.isVisible
    }
}
