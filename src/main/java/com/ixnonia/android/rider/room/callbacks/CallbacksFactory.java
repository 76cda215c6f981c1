/*
 * Supplies RecentAgencyAddressesSizeLimitCallback objects for injection; the callback needs no
 * dependencies, so one factory held in Holder serves every caller, while get() constructs a new
 * callback on each call.
 */
package com.ixnonia.android.rider.room.callbacks;

import dagger.internal.Factory;

public final class CallbacksFactory implements Factory<RecentAgencyAddressesSizeLimitCallback> {
    /**
     * The nested class loads only when getInstance first runs, so INSTANCE is created then, once,
     * under the JVM's class-initialization guarantee.
     */
    public static final class Holder {
        private static final CallbacksFactory INSTANCE = new CallbacksFactory();

        private Holder() {
        }

        public static CallbacksFactory getInstance() {
            return INSTANCE;
        }
    }

    public static CallbacksFactory getInstance() {
        return Holder.getInstance();
    }

    public static RecentAgencyAddressesSizeLimitCallback newInstance() {
        return new RecentAgencyAddressesSizeLimitCallback();
    }

    @Override
    public RecentAgencyAddressesSizeLimitCallback get() {
        return newInstance();
    }
}
