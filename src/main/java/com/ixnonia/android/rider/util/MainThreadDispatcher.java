package com.ixnonia.android.rider.util;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class MainThreadDispatcher extends Bus {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainThreadDispatcher() {
        super(ThreadEnforcer.ANY);
    }

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // we're not on the main thread
            // post the event to the main thread
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The qualified super call reaches the parent's i from inside the anonymous
                    // Runnable.
                    MainThreadDispatcher.super.post(event);
                }
            });
        } else {
            // pass the event to parent class
            super.post(event);
        }
    }
}
