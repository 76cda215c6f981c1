package com.ixnonia.android.rider.util;

import android.os.Handler;
import android.os.Looper;

import m7.i_2;

public class MainThreadDispatcher extends m7.b_2 {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainThreadDispatcher() {
        super(i_2.a);
    }

    @Override
    public void i(final Object event) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // we're not on the main thread
            // post the event to the main thread
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The qualified super call reaches the parent's i from inside the anonymous
                    // Runnable.
                    MainThreadDispatcher.super.i(event);
                }
            });
        } else {
            // pass the event to parent class
            super.i(event);
        }
    }
}
