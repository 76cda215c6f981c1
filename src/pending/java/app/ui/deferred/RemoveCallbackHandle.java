/*
 * Handle whose a() cancels the stored runnable by calling removeCallbacks on the view's s with it;
 * the handle only removes the runnable and never posts it.
 */
package app.ui.deferred;

import sa.S0_2;
import sa.c0_2;

import app.ui.deferred.f_2;

public final class RemoveCallbackHandle implements c0_2 {
    public final f_2 sheetView;
    public final S0_2 pendingRunnable;

    public RemoveCallbackHandle(f_2 view, S0_2 runnable) {
        super();
        this.sheetView = view;
        this.pendingRunnable = runnable;
    }

    @Override
    public final void a() {
        this.sheetView.s.removeCallbacks(this.pendingRunnable);
    }
}
