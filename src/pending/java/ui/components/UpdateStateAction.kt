/*
 * Toggles isExpanded through an atomic update of the presenter's uiState flow, then reads the new
 * value to decide whether to notify the tracker.
 */
package ui.components

import kotlinx.coroutines.flow.update

class UpdateStateAction(private val presenter: OnDemandTripOptionCardPresenter) : () -> Unit {
    override fun invoke() {
        presenter.uiState.update { it.copy(isExpanded = !it.isExpanded) }

        // Report only the first time the card becomes expanded.
        if (presenter.uiState.value.isExpanded && !presenter.expandedReported) {
            presenter.expandedReported = true
            presenter.tracker.onExpanded()
        }
    }
}
