/*
 * Draws the feedback screen by casting Circuit's generic state to FeedbackScreen.State and handing
 * it, with the modifier, to FeedbackSubmissionScreen; a state of any other type throws
 * ClassCastException.
 */
package com.ixnonia.android.rider.feedback.submission

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.ui.Ui

class FeedbackScreenRenderer : Ui<CircuitUiState> {

    @Composable
    override fun Content(
        state: CircuitUiState,
        modifier: Modifier,
    ) {
        FeedbackSubmissionScreen(
            modifier = modifier,
            state = state as FeedbackScreen.State,
        )
    }
}
