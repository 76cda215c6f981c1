package com.ixnonia.android.rider.favoritebutton

import com.ixnonia.android.rider.favoritebutton.FavoriteButtonView.AnimationDirection

/**
 * The secondary constructors set exactly one of initiallyFavorited and animationState.
 * buttonStates treats a non-null initiallyFavorited as an initial state.
 */
data class FavoriteButtonViewModel(
    var initiallyFavorited: Boolean?,
    var animationState: AnimationDirection?,
    var contentDescription: String
) {

    /**
     * Represents the initial favorited state of the favorite button.
     */
    constructor(
        favoriteStatus: Boolean,
        contentDescription: String
    ) : this(favoriteStatus, null, contentDescription)

    /**
     * Represents an animating state of the favorite button, which has no initial favorited
     * status.
     */
    constructor(
        animationState: AnimationDirection,
        contentDescription: String
    ) : this(null, animationState, contentDescription)
}
