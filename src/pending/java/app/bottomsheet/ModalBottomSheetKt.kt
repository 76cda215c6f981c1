/*
 * Composable that shows a modal sheet from a SheetState and reports user swipe dismissals. When it
 * enters composition, a one-time effect shows the sheet and waits for it to close. The layout
 * takes its shape and its colours from the config.
 */
package app.bottomsheet

import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ModalBottomSheet(
    state: SheetState,
    layoutInfo: ModalSheetConfig,
    modifier: Modifier,
    onDismissed: () -> Unit,
    content: @Composable () -> Unit,
) {
    // The Unit key starts the handler once on entry and cancels it when the composable leaves
    // composition.
    LaunchedEffect(Unit, SwipeDismissHandler(state, onDismissed))

    ModalBottomSheetLayout(
        sheetContent = { ModalSheetLayoutContent(content) },
        modifier = modifier.navigationBarsPadding().imePadding(),
        sheetState = state.state,
        sheetGesturesEnabled = false,
        sheetShape = layoutInfo.shape,
        sheetElevation = 0.dp,
        sheetBackgroundColor = layoutInfo.backgroundColor,
        sheetContentColor = Color.Transparent,
        scrimColor = layoutInfo.scrimColor,
        content = BottomSheetComposables.content,
    )
}
