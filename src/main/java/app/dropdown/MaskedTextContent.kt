/*
 * Draws full-width centered text: one character when masked is true and empty text otherwise, so
 * the slot keeps its layout either way.
 */
package app.dropdown

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

@Composable
fun MaskedTextContent(masked: Boolean) {
    Text(
        text = if (masked) "\u25cf" else "",
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center
    )
}
