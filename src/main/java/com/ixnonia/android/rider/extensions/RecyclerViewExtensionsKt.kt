package com.ixnonia.android.rider.extensions

import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter

/**
 *
 * Converts a [RecyclerView]'s scroll state events into a stream of ints representing the current
 * first visible row.
 */
fun RecyclerView.scrollPositions(): Observable<Int> {
    // Each subscriber registers its own listener. Repeated positions, such as idle reported by
    // both callbacks, are dropped.
    return Observable.create<Int> { subscribeToScrolls(it) }.distinctUntilChanged()
}

private fun RecyclerView.subscribeToScrolls(emitter: ObservableEmitter<Int>) {
    val listener = RecyclerViewScrollListener(emitter)
    addOnScrollListener(listener)

    // Disposing the subscription removes the listener from the RecyclerView.
    emitter.setCancellable { removeScrollListener(listener) }
}

private fun RecyclerView.removeScrollListener(listener: RecyclerViewScrollListener) {
    removeOnScrollListener(listener)
}
