/*
 * Effect block for ModalBottomSheet: shows the sheet, suspends until dismissal, and calls the
 * callback only for a SwipedDownByUser result.
 */
package app.bottomsheet

import kotlinx.coroutines.CoroutineScope

class SwipeDismissHandler(
    private val sheetState: SheetState,
    private val onSwipeDismiss: () -> Unit
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.show()
        if (sheetState.awaitDismissal() == SheetState.SheetValue.SwipedDownByUser) {
            onSwipeDismiss()
        }
    }
}
