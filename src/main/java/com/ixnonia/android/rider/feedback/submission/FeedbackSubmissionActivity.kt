/*
 * Hosts the Circuit-driven feedback flow. The activity gets its Circuit from Dagger and reads
 * FeedbackParams from the intent. It then renders a FeedbackScreen built from those params inside
 * FeedbackSurface and CircuitCompositionLocals.
 */
package com.ixnonia.android.rider.feedback.submission

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.slack.circuit.foundation.Circuit
import com.slack.circuit.foundation.CircuitCompositionLocals
import com.slack.circuit.foundation.CircuitContent
import com.ixnonia.android.rider.util.FeedbackParams
import com.ixnonia.android.rider.util.compose.FeedbackSurface
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * An activity for collecting and delivering user feedback.
 *
 * Requires [FeedbackParams] in the launching intent's extras under [EXTRA_PARAMS].
 */
class FeedbackSubmissionActivity : AppCompatActivity() {

    @Inject
    lateinit var circuit: Circuit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to run before setContent, because the composition reads the lateinit
        // circuit field.
        AndroidInjection.inject(this)

        // If the extras bundle or the entry is missing, this fails fast with
        // IllegalArgumentException instead of composing without params.
        val params = intent.extras?.getParcelable(EXTRA_PARAMS) as FeedbackParams?
            ?: throw IllegalArgumentException("Params required to launch Feedback Submission")

        setContent {
            FeedbackSurface {
                CircuitCompositionLocals(circuit) {
                    CircuitContent(FeedbackScreen(params))
                }
            }
        }
    }

    companion object {

        const val EXTRA_PARAMS = "feedback_submission_params"
    }
}
