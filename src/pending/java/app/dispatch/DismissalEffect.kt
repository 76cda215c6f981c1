package app.dispatch

import app.bottomsheet.SheetState

/**
 * Effect launched once when the sheet is first composed.
 *
 * It holds the sheet state but performs no action on it.
 */
class DismissalEffect(
    private val state: SheetState,
) {
    /**
     * Returns at once without touching state, so the effect launched for it ends straight away.
     */
    suspend operator fun invoke() {
    }
}
