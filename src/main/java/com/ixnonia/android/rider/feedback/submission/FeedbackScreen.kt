package com.ixnonia.android.rider.feedback.submission

import com.ixnonia.android.rider.util.FeedbackParams
import com.slack.circuit.runtime.CircuitUiEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen
import kotlinx.parcelize.Parcelize

/**
 * The feedback submission: the rider's email and comment on what the form chose ([params]).
 */
@Parcelize
data class FeedbackScreen(val params: FeedbackParams) : Screen {

    sealed interface State : CircuitUiState {
        /**
         * The errors are string resources; hasError is true while the failed send's dialog shows.
         */
        data class Form(
            val params: FeedbackParams,
            val email: String,
            val emailError: Int?,
            val commentError: Int?,
            val hintText: String,
            val comment: String,
            val submitting: Boolean,
            val hasError: Boolean,
            val eventSink: (Event) -> Unit
        ) : State
    }

    sealed interface Event : CircuitUiEvent {
        data class CommentChanged(val comment: String) : Event
        data class EmailChanged(val email: String) : Event
        data object Dismiss : Event
        data object Submit : Event
    }
}
