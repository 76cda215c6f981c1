package app.dispatch

import Q.w0_2
import T0.K_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import s0.N0_2

/**
 * Text button content.
 *
 * The text color takes the current content alpha; the text, color, style and
 * state flags are passed on to [TextButtonLabel.showLabel].
 *
 * The component is designed to be used within a TextButton's content
 * lambda, not as a standalone component.
 *
 * @param text The text content to display
 * @param colorText Text color
 * @param standard Text style
 */
class TextButtonContent(
    private val text: String,
    private val colorText: Long,
    private val standard: K_2,
    private val enabled: Boolean,
    private val isSelected: Boolean,
    private val isLoading: Boolean,
) {
    /**
     * Declared as a RowScope extension, so it can only be invoked inside a row scope such as a
     * button's content lambda.
     */
    @Composable
    operator fun RowScope.invoke() {
        // The text color takes the current content alpha
        val alpha: Float = w0_2.a_5.current
        val colorChild = N0_2.b(alpha, colorText)

        // The state flags are forwarded unchanged. This class draws nothing itself apart from the
        // label.
        TextButtonLabel.showLabel(
            text,
            colorChild,
            standard,
            enabled,
            isSelected,
            isLoading,
        )
    }
}
