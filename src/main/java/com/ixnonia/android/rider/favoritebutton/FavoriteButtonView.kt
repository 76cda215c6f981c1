/*
 * Contract the presenter drives: render shows each button state, taps supplies tap events, and
 * scrollTo receives each tap's result.
 */
package com.ixnonia.android.rider.favoritebutton

import io.reactivex.rxjava3.core.Observable

interface FavoriteButtonView {

    enum class AnimationDirection(val rotation: Float) {
        FORWARD(1f), BACKWARD(-1f)
    }

    fun render(viewModel: FavoriteButtonViewModel)

    /**
     * Tap events from the button.
     */
    fun taps(): Observable<Unit>

    fun scrollTo(position: Int)
}
