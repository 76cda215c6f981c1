/*
 * Drives the feedback form. present() keeps the email, the comment, their error messages and the
 * submitting and failure flags in retained state, and returns a Form state whose event handler
 * changes them. PresenterBinding passes FeedbackScreen through the assisted factory, which adds
 * the screen to the injected SalesforceService. On Submit, both fields are checked, a request is
 * built from the screen's params and sent on a coroutine tied to the composition, and the activity
 * closes with RESULT_OK on success.
 */
package com.ixnonia.android.rider.feedback.submission

import android.app.Activity
import android.os.Build
import android.util.Patterns
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.slack.circuit.retained.rememberRetained
import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen
import com.ixnonia.android.rider.R
import com.ixnonia.android.rider.api.salesforce.SalesforceFeedbackRequest
import com.ixnonia.android.rider.api.salesforce.SalesforceService
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

class FeedbackSubmissionPresenter @AssistedInject constructor(
    @Assisted
    private val screen: FeedbackScreen,
    private val salesforceService: SalesforceService,
) : Presenter<FeedbackScreen.State> {

    /**
     * Dagger generates this factory; the screen is given at creation time and the service is
     * injected.
     */
    @AssistedFactory
    fun interface PresenterFactory {
        fun create(screen: FeedbackScreen): FeedbackSubmissionPresenter
    }

    class PresenterBinding @Inject constructor(
        private val factory: PresenterFactory,
    ) : Presenter.Factory {
        override fun create(
            screen: Screen,
            navigator: Navigator,
            context: CircuitContext,
        ): Presenter<*>? = when (screen) {
            is FeedbackScreen -> factory.create(screen)

            else -> null
        }
    }

    @Composable
    override fun present(): FeedbackScreen.State {
        // This is null unless the composition is hosted by FeedbackSubmissionActivity, and then a
        // successful send neither sets a result nor closes anything.
        val activity = LocalContext.current as? FeedbackSubmissionActivity
        // The scope is cancelled when present() leaves composition, so an in-flight send is
        // cancelled with it.
        val coroutineScope = rememberCoroutineScope()

        val emailState = rememberRetained { mutableStateOf("") }
        val commentState = rememberRetained { mutableStateOf("") }
        // Each error holds a string resource ID, and null means no error is shown.
        val emailErrorState = rememberRetained { mutableStateOf<Int?>(null) }
        val commentErrorState = rememberRetained { mutableStateOf<Int?>(null) }

        val submittingState = rememberRetained { mutableStateOf(false) }
        val hasErrorState = rememberRetained { mutableStateOf(false) }

        return FeedbackScreen.State.Form(
            params = screen.params,
            email = emailState.value,
            emailError = emailErrorState.value,
            commentError = commentErrorState.value,
            hintText = screen.params.hintText,
            comment = commentState.value,
            submitting = submittingState.value,
            hasError = hasErrorState.value,
        ) { event ->
            when (event) {
                is FeedbackScreen.Event.CommentChanged -> {
                    // A blank comment keeps any existing error but never adds one; only Submit
                    // sets it.
                    if (event.comment.isNotBlank()) {
                        commentErrorState.value = null
                    }
                    commentState.value = event.comment
                }

                FeedbackScreen.Event.Dismiss -> {
                    hasErrorState.value = false
                }

                is FeedbackScreen.Event.EmailChanged -> {
                    emailState.value = event.email.trim()
                    // Typing only clears an email error once the address becomes valid; it never
                    // raises a new error.
                    if (emailErrorState.value != null &&
                        emailState.value.matches(Patterns.EMAIL_ADDRESS.toRegex())
                    ) {
                        emailErrorState.value = null
                    }
                }

                FeedbackScreen.Event.Submit -> {
                    // Submit only sets errors and never clears them, so the check below also sees
                    // errors left over from earlier attempts that later edits have not cleared.
                    if (!emailState.value.matches(Patterns.EMAIL_ADDRESS.toRegex())) {
                        emailErrorState.value = R.string.feedback_form_error_email_label
                    }
                    if (commentState.value.isBlank()) {
                        commentErrorState.value = R.string.feedback_form_error_comment_label
                    }
                    if (emailErrorState.value == null && commentErrorState.value == null) {
                        // The request is built only after both fields pass, using the current
                        // field values plus the screen's agency, report, service and location
                        // params.
                        val feedbackRequest = SalesforceFeedbackRequest(
                            agentEmail = emailState.value,
                            comments = commentState.value,
                            agencyExternalId = screen.params.agencyIdTag.toString(),
                            agencyTag = screen.params.agencyTag,
                            reportType = screen.params.reportTypeTag,
                            serviceTag = screen.params.serviceTag,
                            app_version_name = "5.3.21",
                            null,
                            null,
                            phoneOS = "${Build.MANUFACTURER} ${Build.MODEL}",
                            location = screen.params.location,
                            locationUrl = screen.params.locationURL,
                        )
                        coroutineScope.launch {
                            try {
                                // Set before the suspending call, so the form shows the submitting
                                // state while the request is pending.
                                submittingState.value = true
                                Timber.d(feedbackRequest.toString())
                                salesforceService.sendFeedback(feedbackRequest)
                                submittingState.value = false
                                // setResult must run before finish so the caller receives
                                // RESULT_OK.
                                activity?.let {
                                    it.setResult(Activity.RESULT_OK)
                                    it.finish()
                                }
                            } catch (e: Exception) {
                                Timber.e(e)
                                // On failure hasError becomes true while the entered email and
                                // comment stay as they are.
                                hasErrorState.value = true
                            }
                            // Runs after both the success path and the catch path, so the
                            // submitting flag never stays on after an attempt.
                            submittingState.value = false
                        }
                    }
                }
            }
        }
    }
}
