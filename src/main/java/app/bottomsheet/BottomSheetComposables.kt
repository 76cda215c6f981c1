package app.bottomsheet

import androidx.compose.runtime.Composable

/**
 * One shared lambda, so every caller passes the same instance.
 */
object BottomSheetComposables {
    // Empty screen content placed behind the sheet.
    val content: @Composable () -> Unit = {}
}
