/*
 * Function1 that ignores its argument, removes the stored RemoveCallbackRunnable from the
 * callbacks of the view's s and returns Unit. It pairs with RemoveCallbackRunnable, the instance
 * this removal targets.
 */
package app.ui.deferred;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ui.deferred.f_2;

public final class RemoveCallbackOnError implements Function1 {
    public final f_2 sheetViewForError;
    public final RemoveCallbackRunnable pendingRunnableForError;

    public RemoveCallbackOnError(f_2 view, RemoveCallbackRunnable runnable) {
            super();
            this.sheetViewForError = view;
            this.pendingRunnableForError = runnable;
        }

    @Override
    public final Object invoke(Object cause) {
        this.sheetViewForError.s.removeCallbacks(this.pendingRunnableForError);
        return Unit.a;
    }
}
