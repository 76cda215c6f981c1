/*
 * Supplies FeedbackScreenBinding objects that need no dependencies. create() returns one shared
 * factory from InstanceHolder instead of a new one, while get() and newInstance still build a new
 * binding on every call.
 */
package com.ixnonia.android.rider.feedback.submission;

import dagger.internal.Factory;

public final class FeedbackSubmissionViewModel_Factory implements Factory<FeedbackScreenBinding> {
    public static FeedbackSubmissionViewModel_Factory create() {
        return InstanceHolder.instance();
    }

    public static FeedbackScreenBinding newInstance() {
        return new FeedbackScreenBinding();
    }

    @Override
    public FeedbackScreenBinding get() {
        return newInstance();
    }

    // Holds the shared factory, created on first use.
    public static final class InstanceHolder {
        /**
         * The JVM initializes a class once per class loader, so INSTANCE is created once without
         * explicit locking.
         */
        private static final FeedbackSubmissionViewModel_Factory INSTANCE = new FeedbackSubmissionViewModel_Factory();

        private InstanceHolder() {}

        public static FeedbackSubmissionViewModel_Factory instance() {
            return INSTANCE;
        }
    }
}
