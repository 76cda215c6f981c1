package com.ixnonia.android.rider.util;

import android.os.Handler;
import android.os.Looper;

import javax.inject.Inject;

public class MainThreadRunner {

    private final Handler handler;

    @Inject
    public MainThreadRunner() {
        // The handler is bound to the main looper, so runnables run on the main thread whichever
        // thread posts them.
        handler = new Handler(Looper.getMainLooper());
    }


    /**
     * Stop the call to a runnable
     *
     * @param runnable The runnable to stop
     */
    public void cancel(Runnable runnable) {
        // Only pending posts of this exact Runnable instance are removed; a run already in
        // progress is not stopped.
        handler.removeCallbacks(runnable);
    }


    /**
     * Post a call to a runnable
     *
     * @param runnable The runnable to run
     */
    public void post(Runnable runnable) {
        handler.post(runnable);
    }


    /**
     * Post a call to a runnable with a delay
     *
     * @param runnable The runnable to run
     * @param delay how long to wait before triggering runnable
     */
    public void postDelayed(Runnable runnable, long delay) {
        // delay is in milliseconds.
        handler.postDelayed(runnable, delay);
    }
}
