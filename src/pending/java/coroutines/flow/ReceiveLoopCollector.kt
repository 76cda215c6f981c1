package coroutines.flow

import kotlinx.coroutines.flow.FlowCollector

/**
 * Only the arrival of a notification matters; the Unit value carries nothing.
 */
class ReceiveLoopCollector<T>(private val source: FlowSource<T>) : FlowCollector<Unit> {

    // Each notification refreshes the state unless the source is already closed
    override suspend fun emit(value: Unit) {
        // A closed source is never refreshed again.
        if (source.stateHolder.currentState !is ClosedState) {
            source.refreshState(true)
        }
    }
}
