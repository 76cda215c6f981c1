package app.dispatch

import M3.b_2
import app.bottomsheet.SheetColors
import androidx.compose.runtime.State
import s0.N0_2
import s0.P0_2

/**
 * Effect that sets the system status bar color for the sheet.
 *
 * The status bar is tinted with the sheet's handle color at the animated alpha,
 * and status bar icons are set to light content.
 */
class StatusBarColorEffect(
    private val colorController: b_2,
    private val colors: SheetColors,
    private val alphaState: State<Float>,
) {
    /**
     * Reads alphaState.value when it runs, not when the effect is built, so each relaunch after an
     * alpha change uses the latest value.
     */
    suspend operator fun invoke() {
        val color = colors.handleColor
        val statusBarColor = N0_2.b(alphaState.value, color)

        // Light status bar icons
        colorController.b?.let { it.a.c(false) }
        // Skipped when a is null.
        colorController.a?.statusBarColor = P0_2.i(statusBarColor)
    }
}
