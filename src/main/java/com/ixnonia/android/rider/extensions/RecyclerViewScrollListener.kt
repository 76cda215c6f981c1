package com.ixnonia.android.rider.extensions

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.core.ObservableEmitter

/**
 *
 * Adapts [RecyclerView] scroll events into ints representing the current first visible row (in the
 * case of a vertical RecyclerView) or column (in the case of a horizontal RecyclerView).
 *
 */
class RecyclerViewScrollListener(
    private val emitter: ObservableEmitter<Int>
) : RecyclerView.OnScrollListener() {

    companion object {
        /**
         * These values match RecyclerView's idle, dragging and settling scroll states.
         */
        private const val STATE_NO_SCROLL = 0
        private const val STATE_DRAGGING = 1
        private const val STATE_SCROLLING_TO_NEW_POSITION = 2
    }

    private var previousState: Int = STATE_NO_SCROLL

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // A layout manager other than LinearLayoutManager produces no emissions from either
        // callback.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        if (newState == STATE_NO_SCROLL && layoutManager != null) {
            emitter.onNext(layoutManager.findFirstVisibleItemPosition())
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val currentState = recyclerView.scrollState
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        // Only a change of scroll state emits. previousState is updated on every callback, so one
        // settle emits at most once.
        if (previousState != currentState && layoutManager != null) {
            when (currentState) {
                STATE_DRAGGING -> Unit // do nothing
                STATE_SCROLLING_TO_NEW_POSITION -> {
                    // When dx is zero, as on a vertical scroll, settling emits nothing.
                    when {
                        dx < 0 -> emitter.onNext(layoutManager.findFirstVisibleItemPosition()) // scrolled left, emit first control
                        dx > 0 -> emitter.onNext(layoutManager.findLastVisibleItemPosition()) // scrolled right, emit last control
                    }
                }
                STATE_NO_SCROLL -> emitter.onNext(layoutManager.findFirstVisibleItemPosition())
            }
        }
        previousState = currentState
    }
}
