/*
 * Builds and remembers the sheet state used by the modal sheet, and supplies a retry helper for
 * suspend blocks. rememberSheetState creates a hidden modal sheet state, tracks keyboard
 * visibility through a State object, and gives that State to a presenter. The presenter and sheet
 * state are each created once per composition and bundled into one SheetState.
 */
package app.bottomsheet

import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalTextInputService
import java.util.concurrent.CancellationException

// Runs the block up to the given number of times, starting over whenever it gets cancelled.
suspend fun repeatSuspend(times: Int, block: suspend () -> Unit) {
    // A zero or negative count never runs the block. If every attempt is cancelled, the function
    // returns normally.
    for (attempt in 0 until times) {
        try {
            block()
            // A run that completes ends all retries.
            return
        } catch (e: CancellationException) {
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun rememberSheetState(
    confirmValueChange: (ModalBottomSheetValue) -> Boolean = AlwaysTrueStatePredicate,
): SheetState {
    // skipHalfExpanded leaves only the hidden and expanded positions.
    val modalSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        animationSpec = tween(),
        confirmValueChange = confirmValueChange,
        skipHalfExpanded = true,
    )

    // The keyboard counts as visible while it takes up space at the bottom of the window.
    val density = LocalDensity.current
    // rememberUpdatedState keeps one State object but refreshes its value on each recomposition,
    // so the presenter, built only once, still sees current keyboard visibility.
    val imeVisible = rememberUpdatedState(WindowInsets.ime.getBottom(density) > 0)
    val textInputService = LocalTextInputService.current
    val presenter = remember { OnDemandTripOptionCardPresenter(textInputService, imeVisible) }

    // Remembered once, so later recompositions return the same instance.
    return remember { SheetState(modalSheetState, presenter) }
}
