/*
 * Suspending action that calls hide on the wrapped sheet's underlying state and waits for it.
 */
package app.bottomsheet

import androidx.compose.material.ExperimentalMaterialApi

@OptIn(ExperimentalMaterialApi::class)
class HideSheetCoroutine(private val sheetState: SheetState) : suspend () -> Unit {
    override suspend fun invoke() {
        sheetState.state.hide()
    }
}
