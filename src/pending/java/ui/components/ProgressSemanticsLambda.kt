/*
 * Stateless semantics block that passes its receiver and the fixed text CircularProgressIndicator
 * to z_2.g.
 */
package ui.components

import R0.z_2
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

object ProgressSemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        z_2.g(receiver, "CircularProgressIndicator")
    }
}
