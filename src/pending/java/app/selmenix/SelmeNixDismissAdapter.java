/*
 * Adapts a callback into an action listener, so each action invokes the callback with one fixed
 * constant.
 */
package app.selmenix;

import app.actions.ActionListener;

public final class SelmeNixDismissAdapter implements ActionListener {
    public final com.stripe.android.selmenix.f_2 callback;

    public SelmeNixDismissAdapter(com.stripe.android.selmenix.f_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onAction() {
        this.callback.invoke(com.stripe.android.selmenix.l_2.e_2.a);
    }
}
