/*
 * Wraps the static FeedbackSubmissionPresenter.dismissedState() as a no-argument Kotlin Function0,
 * calling it again on every invoke.
 */
package com.ixnonia.android.rider.feedback.submission;

import kotlin.jvm.functions.Function0;

public final class FeedbackSubmissionPresenter_Provider5 implements Function0 {

    public FeedbackSubmissionPresenter_Provider5() {
        super();
    }

    @Override
    public final Object invoke() {
        return FeedbackSubmissionPresenter.dismissedState();
    }
}
