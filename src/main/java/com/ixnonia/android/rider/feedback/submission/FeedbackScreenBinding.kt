/*
 * Maps a FeedbackScreen to a new FeedbackScreenRenderer and returns null for any other screen,
 * which leaves that screen to other Circuit UI factories.
 */
package com.ixnonia.android.rider.feedback.submission

import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import javax.inject.Inject

class FeedbackScreenBinding @Inject constructor() : Ui.Factory {

    override fun create(
        screen: Screen,
        context: CircuitContext
    ): Ui<*>? = when (screen) {
        is FeedbackScreen -> FeedbackScreenRenderer()

        else -> null
    }
}
