/*
 * Shows the presenter's view and passes a successful submission result back to it.
 */
package com.ixnonia.android.rider.feedback

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * The feedback form: what the feedback is about, then on to its submission.
 */
class FeedbackActivity : AppCompatActivity() {

    @Inject
    lateinit var feedback: FeedbackPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the presenter is read, since feedback is lateinit and would throw until
        // injected.
        AndroidInjection.inject(this)
        setContentView(feedback.view)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled submission leaves the form as it is.
        if (requestCode == FeedbackPresenter.SUBMISSION_REQUEST_CODE && resultCode == RESULT_OK) {
            feedback.onFeedbackSubmitted()
        }
    }
}
