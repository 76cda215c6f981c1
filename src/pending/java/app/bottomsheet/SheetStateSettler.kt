/*
 * Suspending action that calls show on the wrapped sheet's underlying state and waits for it.
 */
package app.bottomsheet

import androidx.compose.material.ExperimentalMaterialApi

@OptIn(ExperimentalMaterialApi::class)
class SheetStateSettler(private val inner: SheetState) : suspend () -> Unit {
    override suspend fun invoke() {
        inner.state.show()
    }
}
