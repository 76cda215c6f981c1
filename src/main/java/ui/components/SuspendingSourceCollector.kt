/*
 * Suspends while the requester brings its content into view, passing no rectangle.
 */
package ui.components

import androidx.compose.foundation.relocation.BringIntoViewRequester

class SuspendingSourceCollector(
    val source: BringIntoViewRequester,
) {
    suspend fun run() {
        source.bringIntoView(null)
    }
}
