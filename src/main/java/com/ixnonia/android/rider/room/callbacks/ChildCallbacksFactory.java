/*
 * Supplies RecentPlacesSizeLimitCallback objects; the callback needs no dependencies, so a single
 * factory kept in Holder is shared by all callers.
 */
package com.ixnonia.android.rider.room.callbacks;

import dagger.internal.Factory;

public final class ChildCallbacksFactory implements Factory<RecentPlacesSizeLimitCallback> {
    public static final class Holder {
        private static final ChildCallbacksFactory INSTANCE = new ChildCallbacksFactory();

        private Holder() {
        }

        public static ChildCallbacksFactory getInstance() {
            return INSTANCE;
        }
    }

    public static ChildCallbacksFactory getInstance() {
        return Holder.getInstance();
    }

    public static RecentPlacesSizeLimitCallback newInstance() {
        return new RecentPlacesSizeLimitCallback();
    }

    @Override
    public RecentPlacesSizeLimitCallback get() {
        // Builds a new callback on each call, so callers never share a callback through this
        // method.
        return newInstance();
    }
}
