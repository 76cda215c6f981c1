/*
 * Composable wrapper that places sheet content inside a box.
 */
package app.bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

@Composable
fun ModalSheetLayoutContent(content: @Composable () -> Unit) {
    // The test tag gives UI tests a fixed node to find the sheet body.
    Box(modifier = Modifier.testTag("BottomSheetContentTestTag")) {
        content()
    }
}
