/*
 * Runnable that calls the callback's z with the stored view and Unit; RemoveCallbackOnError
 * removes such an instance from the view's s. The constructor takes the callback first, then the
 * view.
 */
package app.ui.deferred;

import kotlin.Unit;

import sa.l_2;

import app.ui.deferred.f_2;

public final class RemoveCallbackRunnable implements Runnable {
    public final f_2 sheetViewForRun;
    public final l_2 sheetCallback;

    public RemoveCallbackRunnable(l_2 callback, f_2 view) {
            super();
            this.sheetCallback = callback;
            this.sheetViewForRun = view;
        }

    @Override
    public final void run() {
        this.sheetCallback.z(this.sheetViewForRun, Unit.a);
    }
}
